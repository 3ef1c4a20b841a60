package xp;

import sms.app.messages.app.message.box.message.me.common.customviews.MessagesTextView;

/** Injects MessagesTextView's fields from the view component. */
public interface MessagesTextViewInjector {
    void injectMessagesTextView(MessagesTextView messagesTextView);
}
