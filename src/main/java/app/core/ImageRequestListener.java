package app.core;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

/**
 * Request listener with empty callbacks, attached to slider image loads.
 */
public final class ImageRequestListener implements RequestListener<Drawable> {
   @Override
   public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      // nothing to do once the image is ready; Glide puts it into the target
      return false;
   }

   @Override
   public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
      // load failures are ignored
      return false;
   }
}
