/*
 * Fills MarkReadReceiver's fields from the app component on its first broadcast, once per
 * instance. An override must call this onReceive before it uses the injected fields.
 */
package yo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import sms.app.messages.app.message.box.message.data_module.receiver.MarkReadReceiver;

/** Injecting base of MarkReadReceiver: its fields are filled on the first broadcast. */
public abstract class Hilt_MarkReadReceiver extends BroadcastReceiver {
    /**
     * Volatile, so the check outside the lock sees the flag once another thread has set it.
     */
    private volatile boolean injected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!injected) {
            synchronized (this) {
                // Rechecked under the lock, so two broadcasts arriving together inject only once.
                if (!injected) {
                    (((MarkReadReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))).injectMarkReadReceiver((MarkReadReceiver) this);
                    injected = true;
                }
            }
        }
    }
}
