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
 * Main-scope follow-up used when ResendMessageJob finds no message for the id. It runs the
 * callback without posting any event, so callers are still called back on a miss.
 */
public final class CallbackOnlyJob extends SuspendLambda implements Function2 {

    public final Function0 callback;

    public CallbackOnlyJob(Function0 callback, Continuation2 continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new CallbackOnlyJob(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CallbackOnlyJob) create((ContextProvider) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ListUtils.throwOnFailure(result);
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
