/*
 * Zero-argument settings action whose kind picks the branch. invoke() builds and returns, without
 * showing it, an AutoDeleteDialog for kind 0 (callbacks are SettingsSelectionCallback kinds 0 and
 * 1) or a signature InputDialog for kind 4 (callback kind 11). Every other kind goes through
 * updateAdsVisibility and returns Unit. There, kind 1 hides the ads layout, 2 shows it, 3 finishes
 * the activity, 5 launches RefreshJob, and any other kind launches BackgroundJob on the main
 * scope.
 */
package settings;

import android.content.res.Resources;
import android.view.View;

import coroutines.CoroutineBuilders;

import bindings.SettingsActivityBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import runtime.IntrinsicsKt;

import util.LambdaBase;

import app.core.AppUtils;

import input.InputDialog;

import options.AutoDeleteDialog;

import prefs.AppPreference;

import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity;

public final class SettingsAction extends LambdaBase implements Function0 {
   /**
    * Fixed at construction and shared by both methods; e.g. kind 7 reaches the default branch of
    * both and starts BackgroundJob.
    */
   public final int kind;
   public final SettingsActivity activity;

   public SettingsAction(SettingsActivity activity, int kind) {
      super(0);
      this.kind = kind;
      this.activity = activity;
   }

   /**
    * Besides ads visibility, this also finishes the activity or starts background work, depending
    * on kind; kinds 0 and 4 reach it only when it is called directly, landing in the default
    * branch.
    */
   public final void updateAdsVisibility() {
      int kind = this.kind;
      SettingsActivity activity = this.activity;
      switch (kind ) {
         case 1 : {
            SettingsActivityBinding binding = SettingsActivity.getBinding(activity);
            // The binding is null until the activity has set it, so reading it earlier throws.
            if (binding == null) {
               IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
            View adsLay = binding.adsLay;
            IntrinsicsKt.checkNotNullExpressionValue((Object) adsLay, "binding.adsLay");
            // The visibility is set only when it actually
            // changes.
            if (adsLay.getVisibility() == View.GONE) {
               return;
            }

            adsLay.setVisibility(View.GONE);
            return;
         }
         case 2 : {
            SettingsActivityBinding binding = SettingsActivity.getBinding(activity);
            if (binding == null) {
               IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
            View adsLay = binding.adsLay;
            IntrinsicsKt.checkNotNullExpressionValue((Object) adsLay, "binding.adsLay");
            if (adsLay.getVisibility() == View.VISIBLE) {
               return;
            }

            adsLay.setVisibility(View.VISIBLE);
            return;
         }
         case 3 :
            activity.finish();
            return;
         case 5 :
            // The job is launched and the method returns at once without waiting for it.
            CoroutineBuilders.launch(AppUtils.getMainScope(), null, new RefreshJob(activity, null), 3);
            return;
         default:
            CoroutineBuilders.launch(AppUtils.getMainScope(), null, new BackgroundJob(activity, null), 3);
      }
   }

   @Override
   public Object invoke() {
      int kind = this.kind;
      SettingsActivity activity = this.activity;
      switch (kind) {
         case 0 :
            AppPreference preferences = activity.getAppPrefs();
            SettingsSelectionCallback autoDeleteCallback = new SettingsSelectionCallback(activity, 0);
            SettingsSelectionCallback selectionCallback = new SettingsSelectionCallback(activity, 1);
            return new AutoDeleteDialog(activity, preferences, autoDeleteCallback, selectionCallback);
         case 1 :
            this.updateAdsVisibility();
            return Unit.INSTANCE;
         case 2 :
            this.updateAdsVisibility();
            return Unit.INSTANCE;
         case 3 :
            this.updateAdsVisibility();
            return Unit.INSTANCE;
         case 4 :
            Resources resources = activity.getResources();
            // checkNotNull throws if the activity has no resources.
            IntrinsicsKt.checkNotNull(resources);
            String message = resources.getString(R.string.settings_signature_hint);
            IntrinsicsKt.checkNotNullExpressionValue((Object) message, "resources!!.getString(R.\u2026.settings_signature_hint)");
            SettingsSelectionCallback signatureCallback = new SettingsSelectionCallback(activity, 11);
            // Starts with empty text and the hint as message; the entered text goes to callback
            // kind 11, which stores it as the signature.
            return new InputDialog(activity, "", message, signatureCallback);
         case 5 :
            this.updateAdsVisibility();
            return Unit.INSTANCE;
         default:
            this.updateAdsVisibility();
            return Unit.INSTANCE;
      }
   }
}
