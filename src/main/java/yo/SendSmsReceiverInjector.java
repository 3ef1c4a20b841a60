package yo;

import sms.app.messages.app.message.box.message.data_module.receiver.SendSmsReceiver;

/** Injects SendSmsReceiver's fields from the app component. */
public interface SendSmsReceiverInjector {
    void injectSendSmsReceiver(SendSmsReceiver receiver);
}
