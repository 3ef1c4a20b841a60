package swipe;

import sms.app.messages.app.message.box.message.me.presenter.search.activity.SearchActivity;

/** Injects SearchActivity's fields from the activity component. */
public interface SwipeInjector {
    void injectSearchActivity(SearchActivity activity);
}
