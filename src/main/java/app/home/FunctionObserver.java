/*
 * Wraps a Kotlin one-argument function as a LiveData Observer, forwarding each changed value to
 * it.
 */
package app.home;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import checks.IntrinsicsKt;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;

public final class FunctionObserver implements androidx.lifecycle.Observer, FunctionAdapter {
    private final Function1 function;

    public FunctionObserver(Function1 process) {
        this.function = process;
    }

    /**
     * Equality is judged by the wrapped function, so two wrappers around the same function compare
     * equal. hashCode uses that same function, which keeps it consistent with equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof androidx.lifecycle.Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        return IntrinsicsKt.areEqual(function, ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    @Override
    public final int hashCode() {
        return function.hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }
}
