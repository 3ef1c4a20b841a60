/*
 * Adapts a Function1 to an Observer. Each onChanged value is passed to the wrapped function, and
 * equality and hashing follow that function rather than the observer instance.
 */
package contact.callbacks;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import qg.u0_2;

import lambdas.FunctionHolder;

public final class FunctionObserver implements Observer, rj.g_2 {
    private final Function1 function;

    public FunctionObserver(FunctionHolder function) {
        this.function = function;
    }

    @Override
    public final boolean equals(final Object other) {
        boolean result;
        // Only another Observer that also implements rj.g_2 can be equal. The result is then
        // u0_2.c applied to the two wrapped functions.
        if (other instanceof Observer && other instanceof rj.g_2) {
            result = u0_2.c(this.function, ((rj.g_2) other).getFunctionDelegate());
        } else {
            result = false;
        }

        return result;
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
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }
}
