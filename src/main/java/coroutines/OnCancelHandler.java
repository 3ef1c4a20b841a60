/*
 * A HandlerNode that forwards each cause to a function; the generic invoke casts its argument to
 * Throwable and returns Unit.
 */
package coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OnCancelHandler extends HandlerNode {
    private final Function1<Throwable, Unit> handler;

    public OnCancelHandler(Function1 function) {
        handler = function;
    }

    @Override
    public void invokeHandler(Throwable throwable) {
        handler.invoke(throwable);
    }

    @Override
    public Object invoke(Object cause) {
        invokeHandler((Throwable) cause);
        return Unit.INSTANCE;
    }
}
