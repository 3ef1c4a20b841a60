package settings;

import sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity;

/** Injects SettingsActivity's fields from the activity component. */
public interface SettingsInjectorMarker {
    void injectSettingsActivity(SettingsActivity activity);
}
