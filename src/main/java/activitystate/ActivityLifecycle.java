package activitystate;

import sms.app.messages.app.message.box.message.me.presenter.setting.notification.NotificationSettingsActivity;

/** Injects NotificationSettingsActivity's fields from the activity component. */
public interface ActivityLifecycle {
    void injectNotificationSettingsActivity(NotificationSettingsActivity activity);
}
