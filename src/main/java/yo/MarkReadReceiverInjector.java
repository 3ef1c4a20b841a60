package yo;

import sms.app.messages.app.message.box.message.data_module.receiver.MarkReadReceiver;

/** Injects MarkReadReceiver's fields from the app component. */
public interface MarkReadReceiverInjector {
    void injectMarkReadReceiver(MarkReadReceiver receiver);
}
