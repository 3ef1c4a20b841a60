package yo;

import sms.app.messages.app.message.box.message.data_module.receiver.MmsReceivedReceiver;

/** Injects MmsReceivedReceiver's fields from the app component. */
public interface MmsReceivedReceiverInjector {
    void injectMmsReceivedReceiver(MmsReceivedReceiver receiver);
}
