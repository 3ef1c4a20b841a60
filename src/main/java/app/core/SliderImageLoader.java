/*
 * Kotlin function object that loads a slider image into an ImageView with Glide, given the view, a
 * URL and a numeric slider type. invoke unboxes the type and calls loadImage. loadImage uses
 * variant to choose between a plain load and a load that depends on the slider type.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

import sms.app.messages.app.message.box.message.me.R;

public final class SliderImageLoader extends Lambda<Unit> implements Function3<ImageView, String, Integer, Unit> {
   // selects which of the two image loading bodies runs
   public final int variant;
   /**
    * Supplies the resources for the slider type ids and, in variant 0, the application context for
    * Glide.
    */
   public final Activity activity;

   public SliderImageLoader(Activity activity, int variant) {
      // 3 is the arity passed to Lambda, matching Function3.
      super(3);
      this.variant = variant;
      this.activity = activity;
   }

   public final void loadImage(ImageView imageView, String url, int type) {
      int variant = this.variant;
      Context context = this.activity;
      switch (variant) {
         case 0: {
            // String.concat throws NullPointerException for a null url, so that case fails before
            // any load starts.
            Log.w("MSG", "setSimpleImageLoader launchSubscription: ".concat(url));
            // Using the application context ties this request to the application's lifecycle
            // rather than the activity's.
            Glide.with(context.getApplicationContext()).load(url).into(imageView);
            return;
         }
         default: {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RequestBuilder request;
            // Type ids come from integer resources; a type matching neither SLIDER_TYPE_GIF nor
            // SLIDER_TYPE_IMAGE loads nothing, though the scale type has already been changed.
            if (type == context.getResources().getInteger(R.integer.SLIDER_TYPE_GIF)) {
               request = Glide.with(imageView.getContext()).asGif().load(url);
            } else {
               if (type != context.getResources().getInteger(R.integer.SLIDER_TYPE_IMAGE)) {
                  return;
               }
               // Only static images attach ImageRequestListener, whose callbacks return false so
               // Glide still delivers the result to the view.
               request = Glide.with(imageView.getContext()).load(url).listener(new ImageRequestListener());
            }
            request.into(imageView);
            return;
         }
      }
   }

   @Override
   public final Unit invoke(ImageView imageView, String url, Integer type) {
      // Both cases call loadImage the same way, since the real branching is inside it; a null type
      // fails on unboxing.
      switch (this.variant) {
         case 0:
            loadImage((ImageView) imageView, (String) url, ((Number) type).intValue());
            return Unit.INSTANCE;
         default:
            loadImage((ImageView) imageView, (String) url, ((Number) type).intValue());
            return Unit.INSTANCE;
      }
   }
}
