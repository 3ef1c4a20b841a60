package yo;

import sms.app.messages.app.message.box.message.data_module.receiver.RemoteMessagingReceiver;

/** Injects RemoteMessagingReceiver's fields from the app component. */
public interface RemoteMessagingReceiverInjector {
    void injectRemoteMessagingReceiver(RemoteMessagingReceiver receiver);
}
