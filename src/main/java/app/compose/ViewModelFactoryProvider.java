/*
 * Zero-argument function that returns the owner activity's default ViewModel factory each time it
 * is invoked.
 */
package app.compose;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Provides the default view model factory of an activity.
 */
public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity owner;

    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.owner = componentActivity;
    }

    @Override
    public final Object invoke() {
        // Asks the activity on every call and does not cache the factory.
        return this.owner.getDefaultViewModelProviderFactory();
    }
}
