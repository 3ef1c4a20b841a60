/*
 * Gives WidgetService its injected fields as soon as the service is created. onCreate runs inject
 * before RemoteViewsService's own setup; inject asks the lazily built ServiceComponentManager for
 * its component and passes the service to ServiceInjectorD.
 */
package sms.app.messages.app.message.box.message.me.presenter.setting.widget;

import android.widget.RemoteViewsService;

import bs.ServiceInjectorD;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Injecting base of WidgetService: the service component (ServiceMembersInjector) fills its
 * fields before super.onCreate() runs, once per instance.
 */
public abstract class Hilt_WidgetService extends RemoteViewsService implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the unlocked null test in componentManager reads either null or a completely
     * constructed manager.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second check under the lock keeps two racing first calls from each building
                // a manager; the loser returns the winner's.
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ServiceInjectorD) generatedComponent()).injectWidgetService((WidgetService) this);
        }
    }
}
