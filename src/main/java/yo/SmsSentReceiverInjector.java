package yo;

import sms.app.messages.app.message.box.message.data_module.receiver.SmsSentReceiver;

/** Injects SmsSentReceiver's fields from the app component. */
public interface SmsSentReceiverInjector {
    void injectSmsSentReceiver(SmsSentReceiver receiver);
}
