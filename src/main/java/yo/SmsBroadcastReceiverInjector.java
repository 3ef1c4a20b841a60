package yo;

import sms.app.messages.app.message.box.message.data_module.receiver.SmsBroadcastReceiver;

/** Injects SmsBroadcastReceiver's fields from the app component. */
public interface SmsBroadcastReceiverInjector {
    void injectSmsBroadcastReceiver(SmsBroadcastReceiver receiver);
}
