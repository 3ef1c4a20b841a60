/*
 * Coroutine body that posts a MessageBoxEvent for one thread id on the default EventBus and does
 * nothing else. MessageTypeUpdateJob launches it on the main scope for types other than "sms".
 * Unlike ThreadUpdatedJob it carries no callback, so nothing is called back on that path.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import events.MessageBoxEvent;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import org.greenrobot.eventbus.EventBus;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class ThreadNotifyJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final long threadId;

    public ThreadNotifyJob(long threadId, Continuation continuation) {
        super(2, continuation);
        this.threadId = threadId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ThreadNotifyJob(this.threadId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ThreadNotifyJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The second argument is the same constant that ThreadUpdatedJob posts, so subscribers
        // cannot tell the two paths apart.
        EventBus.getDefault().post(new MessageBoxEvent(this.threadId, 2));
        return Unit.INSTANCE;
    }
}
