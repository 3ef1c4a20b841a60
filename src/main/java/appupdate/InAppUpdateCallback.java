/*
 * StateUpdateListener that only keeps the InAppUpdateManager it was built with; it declares no
 * methods of its own.
 */
package appupdate;

import eu.dkaratzas.android.inapp.update.InAppUpdateManager;

import install.StateUpdateListener;

public final class InAppUpdateCallback implements StateUpdateListener {
    public final InAppUpdateManager manager;

    public InAppUpdateCallback(InAppUpdateManager manager) {
        this.manager = manager;
    }
}
