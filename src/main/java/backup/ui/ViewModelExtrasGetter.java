/*
 * Kotlin no-argument function that returns the default view-model creation extras of the activity
 * it holds. The type field only tells instances apart. getExtras reads the extras fresh on each
 * call, and invoke returns them as Object.
 */
package backup.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import rj.m_2;

public final class ViewModelExtrasGetter extends m_2 implements Function0 {
    // Selects which of the merged getters runs; every one returns the same extras.
    public final int type;
    /**
     * The activity whose defaults are read. It is kept by reference, so the extras reflect its
     * state at each call rather than at construction.
     */
    public final ComponentActivity $this_viewModels;

    public ViewModelExtrasGetter(ComponentActivity componentActivity, int type) {
        super(0);
        this.type = type;
        this.$this_viewModels = componentActivity;
    }

    public final CreationExtras getExtras() {
        int type = this.type;
        ComponentActivity activity = this.$this_viewModels;
        // Any type, including negatives or values above 9, reaches the same call.
        switch (type) {
            case 0:
                return activity.getDefaultViewModelCreationExtras();
            case 1:
                return activity.getDefaultViewModelCreationExtras();
            case 2:
                return activity.getDefaultViewModelCreationExtras();
            case 3:
                return activity.getDefaultViewModelCreationExtras();
            case 4:
                return activity.getDefaultViewModelCreationExtras();
            case 5:
                return activity.getDefaultViewModelCreationExtras();
            case 6:
                return activity.getDefaultViewModelCreationExtras();
            case 7:
                return activity.getDefaultViewModelCreationExtras();
            case 8:
                return activity.getDefaultViewModelCreationExtras();
            case 9:
                return activity.getDefaultViewModelCreationExtras();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return getExtras();
            case 1:
                return getExtras();
            case 2:
                return getExtras();
            case 3:
                return getExtras();
            case 4:
                return getExtras();
            case 5:
                return getExtras();
            case 6:
                return getExtras();
            case 7:
                return getExtras();
            case 8:
                return getExtras();
            case 9:
                return getExtras();
            default:
                return getExtras();
        }
    }
}
