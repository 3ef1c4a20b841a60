package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.base_module.model.Message;

import coroutines.ContextProvider;
import events.ThreadDeletedEvent;
import continuation.Continuation2;
import coroutinestate.CoroutineSingletons;
import bus.AppEventBus;
import coroutinebase.SuspendLambda;
import utils.ListUtils;

/**
 * Main-scope follow-up after ResendMessageJob resends a message. It posts a ThreadDeletedEvent for
 * the message's thread, then runs the callback.
 */
public final class MessageNotifyJob extends SuspendLambda implements Function2 {

    public final Message message;

    public final Function0 callback;

    public MessageNotifyJob(Message message, Function0 callback, Continuation2 continuation) {
        super(2, continuation);
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new MessageNotifyJob(this.message, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MessageNotifyJob) create((ContextProvider) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ListUtils.throwOnFailure(result);
        // The event carries only the thread id and is posted before the callback, so listeners
        // receive it first.
        AppEventBus.getInstance().post(new ThreadDeletedEvent(this.message.getThreadId()));
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
