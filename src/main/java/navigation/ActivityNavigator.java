package navigation;

import sms.app.messages.app.message.box.message.me.presenter.gallery.activity.MMSMediaActivity;

/** Injects MMSMediaActivity's fields from the activity component. */
public interface ActivityNavigator {
    void injectMMSMediaActivity(MMSMediaActivity activity);
}
