package backup.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import qg.u0_2;

import rj.g_2;

public final class FunctionObserver implements Observer, g_2 {
    private final Function1 function;

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    /**
     * Equality and the hash both follow the wrapped function. Two wrappers of one function are
     * equal and share a hash code.
     */
    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof Observer) && (obj instanceof g_2)) {
            return u0_2.c(this.function, ((g_2) obj).getFunctionDelegate());
        }
        return false;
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
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
