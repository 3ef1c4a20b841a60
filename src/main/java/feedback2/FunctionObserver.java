/*
 * Adapts a one-argument Kotlin function into a lifecycle Observer that passes each onChanged value
 * to it; equality and hashing follow the wrapped function, so two adapters around one function
 * compare equal.
 */
package feedback2;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import intrinsics.IntrinsicsKt;

import kotlin.jvm.internal.FunctionAdapter;

public final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    @Override
    public final void onChanged(Object t) {
        this.function.invoke(t);
    }

    @Override
    public final boolean equals(Object other) {
        // Only another Observer that also exposes a function delegate can match, and its delegate
        // is compared with this one's function.
        if (other instanceof Observer && other instanceof FunctionAdapter) {
            return IntrinsicsKt.areEqual(this.function, ((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;

    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    public FunctionObserver(Function1 function) {
        this.function = function;
    }
}
