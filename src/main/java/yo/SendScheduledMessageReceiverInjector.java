package yo;

import sms.app.messages.app.message.box.message.data_module.receiver.SendScheduledMessageReceiver;

/** Injects SendScheduledMessageReceiver's fields from the app component. */
public interface SendScheduledMessageReceiverInjector {
    void injectSendScheduledMessageReceiver(SendScheduledMessageReceiver receiver);
}
