package shortcuts;

import sms.app.messages.app.message.box.message.me.presenter.setting.swipe.SwipeSettingsActivity;

/** Injects SwipeSettingsActivity's fields from the activity component. */
public interface ShortcutInjector {
    void injectSwipeSettingsActivity(SwipeSettingsActivity activity);
}
