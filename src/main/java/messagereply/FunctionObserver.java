package messagereply;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import qg.u0_2;

import coroutines.semaphore.CallbackAdapter;

/**
 * Observer that forwards each value to the wrapped function.
 */
public final class FunctionObserver implements Observer, rj.g_2 {
    private final Function1 function;

    public FunctionObserver(CallbackAdapter function) {
        this.function = function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers around the same function are equal and share a hash code, even when they
        // are different instances.
        return (obj instanceof Observer) && (obj instanceof rj.g_2) ? u0_2.c(this.function, ((rj.g_2) obj).getFunctionDelegate()) : false;
    }

    @Override
    public final fj.a_2 getFunctionDelegate() {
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
