package members;

import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity;

/** Injects MessageBaseActivity's fields from the activity component. */
public interface ActivityMembersInjector {
    void injectMessageBaseActivity(MessageBaseActivity activity);
}
