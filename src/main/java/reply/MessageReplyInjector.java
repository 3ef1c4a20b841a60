package reply;

import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;

/** Injects MessagesReplyActivity's fields from the activity component. */
public interface MessageReplyInjector {
    void injectMessagesReplyActivity(MessagesReplyActivity activity);
}
