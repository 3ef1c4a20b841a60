/*
 * Fills SmsSentReceiver's fields from the component reached through the broadcast's context, once
 * per receiver instance. A subclass must run this onReceive before it reads those fields.
 */
package yo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import sms.app.messages.app.message.box.message.data_module.receiver.SmsSentReceiver;

/** Injecting base of SmsSentReceiver: its fields are filled on the first broadcast. */
public abstract class BaseSentReceiver extends BroadcastReceiver {
    /**
     * Read without the lock, so it is volatile to keep a value set by another thread visible.
     */
    private volatile boolean injected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!injected) {
            synchronized (this) {
                if (!injected) {
                    (((SmsSentReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))).injectSmsSentReceiver((SmsSentReceiver) this);
                    // This is set only after the injection returns, so an injection that throws is
                    // tried again on the next broadcast.
                    injected = true;
                }
            }
        }
    }
}
