/*
 * Glide options subclass whose overrides call the inherited option methods and cast the result
 * back to AppRequestOptions, so chained option calls keep the app type. AppRequestManager.x relies
 * on a to turn other option objects into this type.
 */
package app.core;

import android.content.res.Resources;

import f4.l_2;
import f4.n_2;
import f4.s_2;

import h4.u_2;

import x4.a_2;
import x4.j_2;

public final class AppRequestOptions extends j_2 {
   private static AppRequestOptions circleCropTransform3;
   private static AppRequestOptions noAnimation5;
   private static AppRequestOptions centerInsideTransform1;
   private static AppRequestOptions centerCropTransform2;
   private static AppRequestOptions fitCenterTransform0;
   private static AppRequestOptions noTransformation4;

   @Override
   public final a_2 N() {
      // N ignores super.N's return value and always returns this object.
      super.N();
      return this;
   }

   @Override
   public final a_2 O() {
      return (AppRequestOptions) super.O();
   }

   @Override
   public final a_2 P() {
      return (AppRequestOptions) super.P();
   }

   @Override
   public final a_2 Q() {
      return (AppRequestOptions) super.Q();
   }

   @Override
   public final a_2 S(int width, int height) {
      return (AppRequestOptions) super.S(width, height);
   }

   @Override
   public final a_2 T() {
      return (AppRequestOptions) super.T();
   }

   @Override
   public final a_2 V() {
      return (AppRequestOptions) super.V();
   }

   @Override
   public final a_2 a0(n_2 option, Object value) {
      return (AppRequestOptions) super.a0(option, value);
   }

   @Override
   public final a_2 b() {
      return (AppRequestOptions) super.b();
   }

   @Override
   public final a_2 b0(l_2 key) {
      return (AppRequestOptions) super.b0(key);
   }

   @Override
   public final a_2 c0(float multiplier) {
      return (AppRequestOptions) super.c0(multiplier);
   }

   @Override
   public final Object clone() {
      // clone is served by super.e_3, the same path as the e_3 override; a result of another type
      // would throw ClassCastException.
      return (AppRequestOptions) super.e_3();
   }

   @Override
   public final a_2 e_3() {
      return (AppRequestOptions) super.e_3();
   }

   @Override
   public final a_2 e0() {
      return (AppRequestOptions) super.e0();
   }

   @Override
   public final a_2 f(Class resourceClass) {
      return (AppRequestOptions) super.f(resourceClass);
   }

   @Override
   public final a_2 f0(Resources.Theme theme) {
      return (AppRequestOptions) super.f0(theme);
   }

   @Override
   public final a_2 g(u_2 strategy) {
      return (AppRequestOptions) super.g(strategy);
   }

   @Override
   public final a_2 g0(s_2 transformation) {
      // g0 delegates to h0 with true instead of super.g0, matching AppRequestBuilder.g0.
      return (AppRequestOptions) h0(transformation, true);
   }

   @Override
   public final a_2 h(p4.s_2 strategy) {
      return (AppRequestOptions) super.h(strategy);
   }

   @Override
   public final a_2 k0() {
      return (AppRequestOptions) super.k0();
   }

   /**
    * Narrowed to return AppRequestOptions so AppRequestManager.x can chain new
    * AppRequestOptions().a(options) and pass the result straight on.
    */
   @Override
   public final AppRequestOptions a(a_2 options) {
      return (AppRequestOptions) super.a(options);
   }
}
