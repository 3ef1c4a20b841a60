package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import coroutines.ContextProvider;
import events.MessageBoxEvent;
import continuation.Continuation2;
import coroutinestate.CoroutineSingletons;
import bus.AppEventBus;
import coroutinebase.SuspendLambda;
import utils.ListUtils;

/**
 * Main-scope follow-up for an SMS whose type was set to sent. It posts a thread event, then runs
 * the callback.
 */
public final class ThreadUpdatedJob extends SuspendLambda implements Function2 {

    public final long threadId;

    public final Function0 callback;

    public ThreadUpdatedJob(long threadId, Function0 callback, Continuation2 continuation) {
        super(2, continuation);
        this.threadId = threadId;
        this.callback = callback;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new ThreadUpdatedJob(this.threadId, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ThreadUpdatedJob) create((ContextProvider) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ListUtils.throwOnFailure(result);
        // The event is posted before the callback, so listeners receive it first. The code 2 is
        // passed to MessageBoxEvent as given.
        AppEventBus.getInstance().post(new MessageBoxEvent(this.threadId, 2));
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
