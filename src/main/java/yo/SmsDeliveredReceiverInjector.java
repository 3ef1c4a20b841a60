package yo;

import sms.app.messages.app.message.box.message.data_module.receiver.SmsDeliveredReceiver;

/** Injects SmsDeliveredReceiver's fields from the app component. */
public interface SmsDeliveredReceiverInjector {
    void injectSmsDeliveredReceiver(SmsDeliveredReceiver receiver);
}
