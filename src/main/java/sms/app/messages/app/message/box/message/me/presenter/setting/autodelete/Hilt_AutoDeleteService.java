/*
 * Gives AutoDeleteService its injected fields as soon as the service is created. onCreate calls
 * inject before the platform Service setup; inject gets the component through generatedComponent,
 * which builds the ServiceComponentManager lazily, and hands the service to ServiceInjectorC.
 */
package sms.app.messages.app.message.box.message.me.presenter.setting.autodelete;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import xr.ServiceInjectorC;

/**
 * Injecting base of AutoDeleteService: the service component (ServiceMembersInjector) fills its
 * fields before super.onCreate() runs, once per instance.
 */
public abstract class Hilt_AutoDeleteService extends Service implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the unlocked null test in componentManager sees a fully built manager that
     * another thread stored.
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
                // Checked again under the lock, so a thread that waited there reuses the manager
                // just made and only one is built per service.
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
            ((ServiceInjectorC) generatedComponent()).injectAutoDeleteService((AutoDeleteService) this);
        }
    }
}
