/*
 * Kotlin no-argument function that returns the held activity's default view-model factory, read
 * anew on every invoke.
 */
package backup.ui;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import rj.m_2;

public final class ViewModelFactoryGetter extends m_2 implements Function0 {
    public final ComponentActivity $this_viewModels;

    public ViewModelFactoryGetter(ComponentActivity componentActivity) {
        super(0);
        this.$this_viewModels = componentActivity;
    }

    @Override
    public final Object invoke() {
        return this.$this_viewModels.getDefaultViewModelProviderFactory();
    }
}
