package xp;

import sms.app.messages.app.message.box.message.me.common.customviews.MessagesEditText;

/** Injects MessagesEditText's fields from the view component. */
public interface MessagesEditTextInjector {
    void injectMessagesEditText(MessagesEditText messagesEditText);
}
