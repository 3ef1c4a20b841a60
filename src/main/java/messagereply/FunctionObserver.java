/*
 * Wraps a Kotlin function as a lifecycle Observer: each value given to onChanged is passed to the
 * function. Two such adapters are equal, with matching hash codes, when they wrap equal functions.
 */
package messagereply;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import qg.u0_2;


public final class FunctionObserver implements Observer, kotlin.jvm.internal.FunctionAdapter {
    private final Function1 function;

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares against any object that is both an Observer and a FunctionAdapter, not only
        // against this class.
        return (obj instanceof Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter) ? u0_2.c(this.function, ((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate()) : false;
    }

    @Override
    public final kotlin.Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    @Override
    public final void onChanged(Object p0) {
        this.function.invoke(p0);
    }
}
