package m;

import app.di.ProviderSwitch;
import app.di.SingletonComponentImpl;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/** Shared helper of the singleton component: the app-wide (double-checked) provider of a binding id. */
public final class RealmNativeHelper {
    private RealmNativeHelper() {
    }

    public static Provider f(SingletonComponentImpl component, int id) {
        return DoubleCheck.provider(new ProviderSwitch(component, id));
    }
}
