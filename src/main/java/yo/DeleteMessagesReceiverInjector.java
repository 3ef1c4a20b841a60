package yo;

import sms.app.messages.app.message.box.message.data_module.receiver.DeleteMessagesReceiver;

/** Injects DeleteMessagesReceiver's fields from the app component. */
public interface DeleteMessagesReceiverInjector {
    void injectDeleteMessagesReceiver(DeleteMessagesReceiver receiver);
}
