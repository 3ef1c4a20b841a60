package yo;

import sms.app.messages.app.message.box.message.data_module.receiver.MmsSendReceiver;

/** Injects MmsSendReceiver's fields from the app component. */
public interface MmsSendReceiverInjector {
    void injectMmsSendReceiver(MmsSendReceiver receiver);
}
