package base;

import sms.app.messages.app.message.box.message.me.presenter.block.activity.BlockingActivity;

/** Injects BlockingActivity's fields from the activity component. */
public interface BaseActivityInjector {
    void injectBlockingActivity(BlockingActivity activity);
}
