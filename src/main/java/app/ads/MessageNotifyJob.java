/*
 * Main-scope coroutine body that ends a successful resend in ResendMessageJob. It posts a
 * ThreadDeletedEvent on the default EventBus carrying the thread id of the resent message, then
 * runs the caller's callback. The post call is made before the callback is invoked.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.base_module.model.Message;

import kotlinx.coroutines.CoroutineScope;
import events.ThreadDeletedEvent;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import org.greenrobot.eventbus.EventBus;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class MessageNotifyJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Message message;

    public final Function0 callback;

    public MessageNotifyJob(Message message, Function0 callback, Continuation continuation) {
        super(2, continuation);
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MessageNotifyJob(this.message, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MessageNotifyJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Only the message's thread id goes into the event; the message object itself is not
        // passed on.
        EventBus.getDefault().post(new ThreadDeletedEvent(this.message.getThreadId()));
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
