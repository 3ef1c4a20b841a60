package app.home;

import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

/**
 * Injects HomeActivity's fields from the activity component.
 */
public interface HomeMarker {
    void injectHomeActivity(HomeActivity activity);
}
