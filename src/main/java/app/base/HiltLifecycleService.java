package app.base;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import sms.app.messages.app.message.box.message.me.presenter.backup.service.RestoreBackupService;


import provider.Supplier;

/**
 * Base lifecycle service that injects {@link RestoreBackupService} through its generated
 * component before {@code super.onCreate()} runs.
 */
public abstract class HiltLifecycleService extends LifecycleService implements Supplier {

    /**
     * The field must be volatile for the double-checked lock in getValue: without it, another
     * thread could see a manager that is not fully built.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    /**
     * Whether this service has been injected or not.
     */
    private boolean injected = false;

    /**
     * Returns the generated component, creating the component manager on first use.
     */
    @Override
    public final Object getValue() {
        // The outer check skips the lock once the manager exists. The inner check stops two
        // threads that both passed the first check from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        // The flag limits injection to one run per instance, even if onCreate is called again.
        if (!injected) {
            // Inject before super.onCreate()
            injected = true;
            // This assumes the generated component implements both injector interfaces and that
            // this instance is a RestoreBackupService. Otherwise a ClassCastException is thrown
            // before super.onCreate() runs.
            ServiceInjectorB injector = (ServiceInjectorB) getValue();
            injector.injectRestoreBackupService((RestoreBackupService) this);
        }
        super.onCreate();
    }


}
