package yo;

import sms.app.messages.app.message.box.message.data_module.receiver.NotifyFailedReceiver;

/** Injects NotifyFailedReceiver's fields from the app component. */
public interface NotifyFailedReceiverInjector {
    void injectNotifyFailedReceiver(NotifyFailedReceiver receiver);
}
