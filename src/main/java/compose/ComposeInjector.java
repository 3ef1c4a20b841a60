package compose;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

/** Injects ComposeActivity's fields from the activity component. */
public interface ComposeInjector {
    void injectComposeActivity(ComposeActivity activity);
}
