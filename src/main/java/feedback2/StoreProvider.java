/*
 * Supplies the activity's ViewModelStore on demand, with the shape of the result picked by kind.
 * Kind 0 returns an OwnerParams pairing the store with the activity itself; every other kind,
 * including values outside 1 to 10, goes through resolveStore and returns the bare store.
 */
package feedback2;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import viewmodelparams.OwnerParams;

import intrinsics.IntrinsicsKt;

import runtime.LambdaBase;

public final class StoreProvider extends LambdaBase implements Function0 {
    public final int kind;
    public final ComponentActivity owner;

    /**
     * Each branch, including default, returns the same owner store, so the kind has no effect on
     * the result here.
     */
    public final ViewModelStore resolveStore() {
        switch (this.kind) {
            case 1:
                return this.owner.getViewModelStore();
            case 2:
                return this.owner.getViewModelStore();
            case 3:
                return this.owner.getViewModelStore();
            case 4:
                return this.owner.getViewModelStore();
            case 5:
                return this.owner.getViewModelStore();
            case 6:
                return this.owner.getViewModelStore();
            case 7:
                return this.owner.getViewModelStore();
            case 8:
                return this.owner.getViewModelStore();
            case 9:
                return this.owner.getViewModelStore();
            case 10:
                return this.owner.getViewModelStore();
            default:
                return this.owner.getViewModelStore();
        }
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Checks that the owner is non-null under the name storeOwner and that its store is
            // non-null before wrapping both.
            case 0: {
                IntrinsicsKt.checkNotNullParameter(this.owner, "storeOwner");
                ViewModelStore store = this.owner.getViewModelStore();
                IntrinsicsKt.checkNotNullExpressionValue(store, "storeOwner.viewModelStore");
                return new OwnerParams(store, this.owner);
            }
            // For example, kind 7 and kind 42 both reach resolveStore and yield
            // owner.getViewModelStore().
            case 1:
                return this.resolveStore();
            case 2:
                return this.resolveStore();
            case 3:
                return this.resolveStore();
            case 4:
                return this.resolveStore();
            case 5:
                return this.resolveStore();
            case 6:
                return this.resolveStore();
            case 7:
                return this.resolveStore();
            case 8:
                return this.resolveStore();
            case 9:
                return this.resolveStore();
            case 10:
                return this.resolveStore();
            default:
                return this.resolveStore();
        }
    }

    /**
     * The owner is read on each invoke, so the store is fetched at call time rather than at
     * construction.
     */
    public StoreProvider(ComponentActivity owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }
}
