package yo;

import sms.app.messages.app.message.box.message.data_module.receiver.QuickReplyCallReceiver;

/** Injects QuickReplyCallReceiver's fields from the app component. */
public interface QuickReplyCallReceiverInjector {
    void injectQuickReplyCallReceiver(QuickReplyCallReceiver receiver);
}
