/*
 * Injects the settings screen's dependencies once, as soon as the activity's context becomes
 * available.
 */
package settings;

import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity;

public abstract class InjectableSettingsActivity extends MessageBaseActivity {
   private boolean injected = false;

   public InjectableSettingsActivity() {
      addOnContextAvailableListener(context -> inject());
   }

   @Override
   public final void inject() {
      // The flag makes repeat calls no-ops; the casts require the generated component to be a
      // SettingsInjectorMarker and this activity to be a SettingsActivity.
      if (!this.injected) {
         this.injected = true;
         ((SettingsInjectorMarker) this.generatedComponent())
                 .injectSettingsActivity((SettingsActivity) this);
      }
   }
}
