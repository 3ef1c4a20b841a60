/*
 * One-argument settings callback whose kind decides how the argument is read and used. invoke()
 * sends a Number to applySelection for kinds 0, 1, 8, 9 and 10, and a Boolean to onToggle for
 * kinds 2 to 7. It stores a String signature for kind 11 and treats anything else as a
 * Conversation that starts ConversationJob. applySelection stores the choice as an int preference
 * and refreshes the matching summary, logging an analytics event for kinds 8, 9 and 10; kind 1 is
 * instead deferred to SelectionJob, and kind 10 also restarts the activity. onToggle does nothing
 * for false; for true it flips delivery confirmations, opens a dialog or starts another settings
 * screen.
 */
package settings;

import android.content.Intent;

import coroutines.CoroutineBuilders;

import bindings.SettingsActivityBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import runtime.IntrinsicsKt;

import util.LambdaBase;

import app.core.AppUtils;
import app.core.AppUtilsKt;

import events.ShutdownEvent;

import org.greenrobot.eventbus.EventBus;

import font.FontScaler;

import input.InputDialog;

import prefs.AppPreference;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.swipe.SwipeSettingsActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.widget.WidgetActivity;

public final class SettingsSelectionCallback extends LambdaBase implements Function1 {
   /**
    * Fixed at construction; e.g. SettingsAction uses 0 and 1 for the auto-delete dialog and 11 for
    * the signature dialog.
    */
   public final int kind;
   public final SettingsActivity activity;

   public SettingsSelectionCallback(SettingsActivity activity, int kind) {
      super(1);
      this.kind = kind;
      this.activity = activity;
   }

   /**
    * which is the raw value from the dialog and is stored unchanged by every kind that writes it;
    * the getAppPrefs() results are discarded because all reads and writes use static AppPreference
    * methods.
    */
   public final void applySelection(int which) {
      final int kind = this.kind;
      SettingsActivity activity = this.activity;
      final String sizeName;
      switch (kind) {
         case 0 :
            activity.getAppPrefs();
            AppPreference.putInt(which, "autoDelete");
            activity.updateAutoDeleteSummary();
            return;
         case 1 :
            // Kind 1 writes nothing here; SelectionJob receives which and the activity and runs on
            // the main scope.
            CoroutineBuilders.launch(AppUtils.getMainScope(), null, new SelectionJob(which, null, activity), 3);
            return;
         case 8 :
            // -1 means automatic compression, 0 means no compression
            String valueStr = "no_compress";
            // The string only labels the analytics event: which -1 logs
            // gen_auto_compress_mms_auto, 0 logs gen_auto_compress_mms_no_compress, and 300 logs
            // gen_auto_compress_mms_300, while mmsSize stores the raw which.
            if (which == -1) {
               valueStr = "auto";
            } else if (which != 0) {
               valueStr = String.valueOf(which);
            }

            activity.getAppPrefs();
            AppPreference.putInt(which, "mmsSize");
            AppUtilsKt.logEventWithPrefix("gen_auto_compress_mms_" + valueStr, "click", "sett", true);
            activity.updateMmsSizeSummary();
            return;
         case 9 :
            int delaySeconds;
            // Turns the dialog index into seconds for the event only: 0→0, 1→3, 2→5, 3→10, and any
            // other index leaves 0; e.g. index 2 logs gen_delay_sending_5 but stores 2.
            mapDelay: {
               delaySeconds = 0;
               switch (which) {
                  case 0 :
                     break mapDelay;
                  case 1 :
                     delaySeconds = 3;
                     break mapDelay;
                  case 2 :
                     delaySeconds = 5;
                     break mapDelay;
                  case 3 :
                     delaySeconds = 10;
                     break mapDelay;
               }
            }

            AppUtilsKt.logEventWithPrefix("gen_delay_sending_" + delaySeconds, "click", "sett", true);
            activity.getAppPrefs();
            AppPreference.putInt(which, "sendDelay");
            // The activity's selected delay is set to the same index before the summary reads it
            // back.
            SettingsActivity.setSelectedDelay(activity,  which);
            activity.updateSendDelaySummary(SettingsActivity.getSelectedDelay(activity));
            return;
         default:
            // Reached by kind 10 and any kind not listed above; which 0 to 3 name the event small,
            // normal, large and ex_large, and any other value logs normal but is still stored raw.
            switch (which) {
               case 0 :
                  sizeName = "small";
                  break;
               case 1 :
                  sizeName = "normal";
                  break;
               case 2 :
                  sizeName = "large";
                  break;
               case 3 :
                  sizeName = "ex_large";
                  break;
               default:
                  sizeName = "normal";
            }

            AppUtilsKt.logEventWithPrefix("font_size_" + sizeName, "click", "sett", true);
            activity.getAppPrefs();
            AppPreference.putInt(which, "textSize");
            FontScaler globalFont = new FontScaler(activity);
            activity.getAppPrefs();
            // The size applied is read back from preferences with default 1, so it normally equals
            // the value just written.
            globalFont.applyTextSize(AppPreference.getInt(1, "textSize"));
            activity.updateTextSizeSummary();
            // After posting ShutdownEvent, the activity finishes and restarts with its own intent;
            // the zero transitions around both calls suppress the animations.
            EventBus.getDefault().post(new ShutdownEvent());
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activity.startActivity(activity.getIntent());
            activity.overridePendingTransition(0, 0);
      }
   }

   /**
    * state is whether the feature was unlocked. Case 2 flips the stored preference instead of using
    * the passed value.
    */
   public final void onToggle(boolean state) {
      // false: the premium dialog's ad was not earned, so the feature stays locked.
      if (!state) return;
      final int kind = this.kind;
      SettingsActivity activity = this.activity;
      boolean key;
      switch (kind) {
         case 2 :
            activity.getAppPrefs();
            // Reads the current flag (default false), stores its inverse and mirrors it in the
            // switch; the event says enable when the flag was off, e.g. false becomes true and
            // logs enable.
            key = AppPreference.getBoolean("message_delivery_confirmations", false);
            activity.getAppPrefs();
            boolean deliveryState = !key;
            AppPreference.putBoolean("message_delivery_confirmations", deliveryState);
            SettingsActivityBinding binding = SettingsActivity.getBinding(activity);
            if (binding == null) {
               IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
            binding.delivery.setMessageDeliveredSwitch(deliveryState);
            AppUtilsKt.logEventWithPrefix("gen_delivery_confirmation", key ? "disable" : "enable", "sett", true);
            return;
         // Kind 3 opens the auto-delete dialog and kind 4 the send-delay dialog.
         case 3 : {
            int flags = SettingsActivity.DEFAULT_FLAGS;
            (activity).showAutoDeleteDialog();
            return;
         }
         case 4 :
            SettingsActivity.showSendDelayDialog(activity);
            return;
         case 5 : {
            // The configurator is applied to the intent before it starts; kind 5 opens swipe
            // settings, while kind 7 and any other unlisted kind open the widget screen.
            IntentConfigurator configurator = IntentConfigurator.SWIPE_SETTINGS;
            Intent intent = new Intent(activity, SwipeSettingsActivity.class);
            configurator.invoke(intent);
            activity.startActivity(intent, null);
            return;
         }
         case 6 : {
            int flags = SettingsActivity.DEFAULT_FLAGS;
            // The signature dialog is prefilled with the stored signature; checkNotNull throws if
            // none is stored.
            InputDialog signatureDialog = activity.getSignatureDialog();
            activity.getAppPrefs();
            String signature = AppPreference.getString("signature");
            IntrinsicsKt.checkNotNull(signature);
            signatureDialog.setText(signature);
            signatureDialog.show();
            return;
         }
         default: {
            IntentConfigurator configurator = IntentConfigurator.WIDGET;
            Intent intent = new Intent(activity, WidgetActivity.class);
            configurator.invoke(intent);
            activity.startActivity(intent, null);
         }
      }
   }

   @Override
   public Object invoke(Object p1) {
      // p1 is cast according to kind, so a value of the wrong type throws ClassCastException, and
      // null for a numeric or boolean kind throws NullPointerException.
      final int kind = this.kind;
      SettingsActivity activity = this.activity;
      switch (kind) {
         case 0 :
            this.applySelection(((Number)(p1)).intValue());
            return Unit.INSTANCE;
         case 1 :
            this.applySelection(((Number)(p1)).intValue());
            return Unit.INSTANCE;
         case 2 :
            this.onToggle(((Boolean)(p1)).booleanValue());
            return Unit.INSTANCE;
         case 3 :
            this.onToggle(((Boolean)(p1)).booleanValue());
            return Unit.INSTANCE;
         case 4 :
            this.onToggle(((Boolean)(p1)).booleanValue());
            return Unit.INSTANCE;
         case 5 :
            this.onToggle(((Boolean)(p1)).booleanValue());
            return Unit.INSTANCE;
         case 6 :
            this.onToggle(((Boolean)(p1)).booleanValue());
            return Unit.INSTANCE;
         case 7 :
            this.onToggle(((Boolean)(p1)).booleanValue());
            return Unit.INSTANCE;
         case 8 :
            this.applySelection(((Number)(p1)).intValue());
            return Unit.INSTANCE;
         case 9 :
            this.applySelection(((Number)(p1)).intValue());
            return Unit.INSTANCE;
         case 10 :
            this.applySelection(((Number)(p1)).intValue());
            return Unit.INSTANCE;
         case 11 :
            // Kind 11 stores the signature as given, even when empty; the summary then shows it,
            // or the default summary text when empty, e.g. an empty string is stored but
            // settings_signature_summary is displayed.
            String signature = (String)(p1);
            IntrinsicsKt.checkNotNullParameter(signature, "signature");
            activity.getAppPrefs();
            AppPreference.putString("signature", signature);
            SettingsActivityBinding binding = SettingsActivity.getBinding(activity);
            if (binding == null) {
               IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
            if (signature.length() == 0) {
               signature = null;
            }

            if (signature == null) {
               signature = activity.getResources().getString(R.string.settings_signature_summary);
            }

            binding.signature.setSummary(signature);
            return Unit.INSTANCE;
         default:
            // Any other kind requires a non-null Conversation, which is only checked;
            // ConversationJob receives just the activity.
            IntrinsicsKt.checkNotNullParameter((Conversation)(p1), "it");
            CoroutineBuilders.launch(AppUtils.getMainScope(), null, new ConversationJob(activity, null), 3);

            return Unit.INSTANCE;
      }
   }
}
