/*
 * Wraps a one-argument function as an androidx Observer, so onChanged passes each value straight
 * to that function. equals and hashCode are both based on the wrapped function, so two wrappers
 * around the same function compare equal.
 */
package app.base;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import intrinsics.IntrinsicsKt;

import lambdas.FunctionAdapter;

import functions.FunctionDelegateType;

import observers.ObserverCallback;

/**
 * An observer that forwards each change to a wrapped function.
 */
public final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    public FunctionObserver(ObserverCallback function) {
        this.function = function;
    }

    @Override
    public final boolean equals(Object other) {
        // Matches only another Observer that is also a FunctionAdapter with an equal delegate,
        // which agrees with hashCode using the same function.
        return other instanceof Observer
                && (other instanceof FunctionAdapter)
                && IntrinsicsKt.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final FunctionDelegateType getFunctionDelegate() {
        return (FunctionDelegateType) this.function;
    }

    public final int hashCode() {
        return this.function.hashCode();
    }

    @Override
    public final void onChanged(Object t) {
        this.function.invoke(t);
    }
}
