/*
 * Subclass of Glide's RequestBuilder. Each override calls the inherited method and returns the
 * result typed as this subclass or as the base option type, so chained calls keep the app's
 * builder type. It adds no fields; all settings live in the inherited builder.
 * AppRequestManager.as creates instances through the package-private constructor.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import f4.l_2;
import f4.n_2;
import f4.s_2;

import h4.u_2;

import x4.a_2;
import x4.i_2;

public final class AppRequestBuilder extends RequestBuilder {
   @Override
   public final AppRequestBuilder j() {
      return (AppRequestBuilder) super.j();
   }

   @Override
   public final AppRequestBuilder load(Uri uri) {
      return (AppRequestBuilder) super.load(uri);
   }

   @Override
   public final a_2 N() {
      // Unlike its neighbours, N discards what super.N returns and always hands back this builder.
      super.N();
      return this;
   }

   @Override
   public final a_2 O() {
      return (AppRequestBuilder) super.O();
   }

   @Override
   public final a_2 P() {
      return (AppRequestBuilder) super.P();
   }

   @Override
   public final a_2 Q() {
      return (AppRequestBuilder) super.Q();
   }

   @Override
   public final a_2 S(int width, int height) {
      return (AppRequestBuilder) super.S(width, height);
   }

   @Override
   public final a_2 T() {
      return (AppRequestBuilder) super.T();
   }

   @Override
   public final a_2 V() {
      return (AppRequestBuilder) super.V();
   }

   @Override
   public final a_2 a(a_2 options) {
      // a is routed through m0_3 rather than super.a, so both names share one inherited path.
      return (AppRequestBuilder) super.m0_3(options);
   }

   @Override
   public final a_2 a0(n_2 option, Object value) {
      return (AppRequestBuilder) super.a0(option, value);
   }

   @Override
   public final a_2 b0(l_2 key) {
      return (AppRequestBuilder) super.b0(key);
   }

   @Override
   public final a_2 c() {
      return (AppRequestBuilder) super.c();
   }

   @Override
   public final a_2 c0(float multiplier) {
      return (AppRequestBuilder) super.c0(multiplier);
   }

   @Override
   public final Object clone() {
      // clone and e_3 both delegate to o0_3, so copying by either name takes the same path.
      return (AppRequestBuilder) super.o0_3();
   }

   @Override
   public final a_2 d() {
      return (AppRequestBuilder) super.d();
   }

   @Override
   public final a_2 e_3() {
      return (AppRequestBuilder) super.o0_3();
   }

   @Override
   public final a_2 e0() {
      return (AppRequestBuilder) super.e0();
   }

   @Override
   public final a_2 f(Class resourceClass) {
      return (AppRequestBuilder) super.f(resourceClass);
   }

   @Override
   public final a_2 f0(Resources.Theme theme) {
      return (AppRequestBuilder) super.f0(theme);
   }

   @Override
   public final a_2 g(u_2 strategy) {
      return (AppRequestBuilder) super.g(strategy);
   }

   @Override
   public final a_2 g0(s_2 transformation) {
      // g0 goes through h0 with true as the second argument instead of calling super.g0.
      return (AppRequestBuilder) h0(transformation, true);
   }

   @Override
   public final a_2 h(p4.s_2 strategy) {
      return (AppRequestBuilder) super.h(strategy);
   }

   @Override
   public final a_2 i(int resourceId) {
      return (AppRequestBuilder) super.i(resourceId);
   }

   @Override
   public final a_2 k() {
      return (AppRequestBuilder) super.k();
   }

   @Override
   public final a_2 k0() {
      return (AppRequestBuilder) super.k0();
   }

   @Override
   public final RequestBuilder l0(i_2 listener) {
      return (AppRequestBuilder) super.l0(listener);
   }

   @Override
   public final RequestBuilder m0_3(a_2 options) {
      return (AppRequestBuilder) super.m0_3(options);
   }

   @Override
   public final RequestBuilder o0_3() {
      return (AppRequestBuilder) super.o0_3();
   }

   @Override
   public final RequestBuilder s0(i_2 listener) {
      return (AppRequestBuilder) super.s0(listener);
   }

   @Override
   public final RequestBuilder load(Drawable drawable) {
      return (AppRequestBuilder) super.load(drawable);
   }

   @Override
   public final RequestBuilder x0(Object model) {
      // x0 passes the model to z0 rather than to an inherited load overload.
      return (AppRequestBuilder) z0(model);
   }

   @Override
   public final RequestBuilder load(String url) {
      // String models take the same z0 route as x0.
      return (AppRequestBuilder) z0(url);
   }

   /**
    * Package-private: AppRequestManager.as calls it with the inherited fields c and v, itself and
    * the requested resource class.
    */
   AppRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
      super(glide, requestManager, transcodeClass, context);
   }

   protected AppRequestBuilder() {
      // The protected no-argument form passes null for all four super parameters.
      super(null, null, null, null);
   }
}
