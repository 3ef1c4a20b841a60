package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import coroutines.ContextProvider;
import continuation.Continuation2;
import coroutinestate.CoroutineSingletons;
import coroutinebase.SuspendLambda;
import utils.ListUtils;

/**
 * Coroutine body that runs a single no-argument callback. ThreadReadJob launches it on the main
 * scope once its repository writes are done.
 */
public final class RunCallbackJob extends SuspendLambda implements Function2 {

    public final Function0 callback;
    public RunCallbackJob(Function0 callback, Continuation2 continuation) {
        super(2, continuation);
        this.callback = callback;
    }
    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        // Each launch gets a fresh instance carrying the same callback.
        return new RunCallbackJob(this.callback, continuation);
    }
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RunCallbackJob) create((ContextProvider) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ListUtils.throwOnFailure(result);
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
