package settings;

import support.ActivityCallback;

import app.di.ActivityComponentImpl;

import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity;

public abstract class InjectableSettingsActivity extends MessageBaseActivity {
   private boolean injected = false;

   public InjectableSettingsActivity() {
      ActivityCallback callback = new ActivityCallback(this, 12);
      c.a(callback);
   }

   @Override
   public final void inject() {
      // The flag makes injection run at most once per instance. The cast requires this object to
      // be a SettingsActivity.
      if (!this.injected) {
         this.injected = true;
         ((ActivityComponentImpl) ((SettingsActivityInjector) this.generatedComponent()))
                 .injectSettingsActivity((SettingsActivity) this);
      }
   }
}
