package starred;

import sms.app.messages.app.message.box.message.me.presenter.starred.activity.StarredActivity;

/** Injects StarredActivity's fields from the activity component. */
public interface StarredInjector {
    void injectStarredActivity(StarredActivity activity);
}
