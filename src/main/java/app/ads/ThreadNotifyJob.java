package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import coroutines.ContextProvider;
import events.MessageBoxEvent;
import continuation.Continuation2;
import coroutinestate.CoroutineSingletons;
import bus.AppEventBus;
import coroutinebase.SuspendLambda;
import utils.ListUtils;

/**
 * Main-scope follow-up for non-SMS updates. It posts the same thread event as ThreadUpdatedJob but
 * holds no callback.
 */
public final class ThreadNotifyJob extends SuspendLambda implements Function2 {

    public final long threadId;

    public ThreadNotifyJob(long threadId, Continuation2 continuation) {
        super(2, continuation);
        this.threadId = threadId;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new ThreadNotifyJob(this.threadId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ThreadNotifyJob) create((ContextProvider) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ListUtils.throwOnFailure(result);
        // Because nothing is called back here, callers of updateMessage with a non-"sms" type
        // never get their callback.
        AppEventBus.getInstance().post(new MessageBoxEvent(this.threadId, 2));
        return Unit.INSTANCE;
    }
}
