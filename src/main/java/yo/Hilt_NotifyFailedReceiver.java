/*
 * Fills NotifyFailedReceiver's fields from the app component on this instance's first broadcast,
 * using a double-checked flag. An overriding onReceive must call this one before it uses them.
 */
package yo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import sms.app.messages.app.message.box.message.data_module.receiver.NotifyFailedReceiver;

/** Injecting base of NotifyFailedReceiver: its fields are filled on the first broadcast. */
public abstract class Hilt_NotifyFailedReceiver extends BroadcastReceiver {
    /**
     * Volatile, so a thread that skips the lock sees the flag another thread set.
     */
    private volatile boolean injected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!injected) {
            synchronized (this) {
                // Rechecked under the lock so racing first broadcasts inject exactly once.
                if (!injected) {
                    (((NotifyFailedReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))).injectNotifyFailedReceiver((NotifyFailedReceiver) this);
                    injected = true;
                }
            }
        }
    }
}
