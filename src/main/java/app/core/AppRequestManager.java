/*
 * Subclass of Glide's RequestManager that makes AppRequestBuilder its builder type and
 * AppRequestOptions its options type. Builders are constructed in as. The other overrides cast
 * inherited results to the app types, and x converts any incoming options before handing them to
 * super.x.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import m4.z_2;

import x4.j_2;

import yb.n_2;

public final class AppRequestManager extends RequestManager {
   @Override
   public final AppRequestBuilder k() {
      return (AppRequestBuilder) super.k();
   }

   @Override
   public final AppRequestBuilder m() {
      return (AppRequestBuilder) super.m();
   }

   @Override
   public final AppRequestBuilder load(Uri uri) {
      return (AppRequestBuilder) super.load(uri);
   }

   @Override
   public final RequestManager e(n_2 listener) {
      // Returns this manager rather than super.e's result, so chaining stays on this object.
      super.e(listener);
      return this;
   }

   @Override
   public final RequestBuilder as(Class resourceClass) {
      // Builds the app subclass directly, passing the inherited fields c and v together with this
      // manager.
      return new AppRequestBuilder(c, this, resourceClass, v);
   }

   @Override
   public final RequestBuilder l() {
      return (AppRequestBuilder) super.l();
   }

   @Override
   public final RequestBuilder load(String url) {
      return (AppRequestBuilder) super.load(url);
   }

   @Override
   public final RequestBuilder t(z_2 model) {
      return (AppRequestBuilder) super.t(model);
   }

   @Override
   public final void x(j_2 options) {
      // Options of another type are merged into a fresh AppRequestOptions via a, so super.x only
      // ever receives AppRequestOptions; options already of that type pass through unchanged.
      super.x(!(options instanceof AppRequestOptions) ? new AppRequestOptions().a(options) : options);
   }

   protected AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
      super(glide, lifecycle, treeNode, context);
   }
}
