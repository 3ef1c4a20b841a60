/*
 * Fills MmsUpdatedReceiver's fields from the app component once per instance, on the first
 * broadcast. A subclass override must call this onReceive before it reads those fields.
 */
package yo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import sms.app.messages.app.message.box.message.data_module.receiver.MmsUpdatedReceiver;

/** Injecting base of MmsUpdatedReceiver: its fields are filled on the first broadcast. */
public abstract class Hilt_MmsUpdatedReceiver extends BroadcastReceiver {
    /**
     * Volatile, because the first check reads it without holding the lock.
     */
    private volatile boolean injected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!injected) {
            synchronized (this) {
                // Checked again inside the lock: two threads past the first check would otherwise
                // both inject.
                if (!injected) {
                    (((MmsUpdatedReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))).injectMmsUpdatedReceiver((MmsUpdatedReceiver) this);
                    injected = true;
                }
            }
        }
    }
}
