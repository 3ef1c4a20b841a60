/*
 * Main-scope coroutine body that ends the "sms" path of MessageTypeUpdateJob. It posts a
 * MessageBoxEvent for the thread id on the default EventBus and then runs the caller's callback.
 * Apart from the callback, it does the same as ThreadNotifyJob.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import events.MessageBoxEvent;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import org.greenrobot.eventbus.EventBus;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class ThreadUpdatedJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final long threadId;

    public final Function0 callback;

    public ThreadUpdatedJob(long threadId, Function0 callback, Continuation continuation) {
        super(2, continuation);
        this.threadId = threadId;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ThreadUpdatedJob(this.threadId, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ThreadUpdatedJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The event is posted before the callback, with the same second argument that
        // ThreadNotifyJob uses.
        EventBus.getDefault().post(new MessageBoxEvent(this.threadId, 2));
        // The callback runs on whatever thread the launching scope uses, which for
        // MessageTypeUpdateJob is the main scope.
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
