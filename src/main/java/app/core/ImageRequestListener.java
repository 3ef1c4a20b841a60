package app.core;

import f4.a_2;

import h4.n0_2;

import x4.i_2;

import y4.h_2;

/**
 * Request listener with empty callbacks, attached to slider image loads.
 */
public final class ImageRequestListener implements i_2 {
   @Override
   public final void e(Object resource, Object model, a_2 dataSource) {
      // nothing to do once the image is ready
   }

   @Override
   public final void h(n0_2 exception, h_2 target) {
      // load failures are ignored
   }
}
