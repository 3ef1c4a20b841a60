package yo;

import sms.app.messages.app.message.box.message.data_module.receiver.MmsUpdatedReceiver;

/** Injects MmsUpdatedReceiver's fields from the app component. */
public interface MmsUpdatedReceiverInjector {
    void injectMmsUpdatedReceiver(MmsUpdatedReceiver receiver);
}
