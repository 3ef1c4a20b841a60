package yo;

import sms.app.messages.app.message.box.message.data_module.receiver.ActionCallReceiver;

/** Injects ActionCallReceiver's fields from the app component. */
public interface ActionCallReceiverInjector {
    void injectActionCallReceiver(ActionCallReceiver receiver);
}
