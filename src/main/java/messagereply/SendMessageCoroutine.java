/*
 * Final main-scope step after messages change on the reply screen. It hands a MessageReceivedEvent
 * carrying the activity's thread id and the given message to kn.f_2.b().g, then hides the
 * keyboard. The message may be null, since SaveMessagesCoroutine passes null when the thread was
 * emptied.
 */
package messagereply;

import kotlinx.coroutines.CoroutineScope;

import app.device.ActivityHelper;

import events.MessageReceivedEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;

public final class SendMessageCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final MessagesReplyActivity activity;
    public final Message message;

    public SendMessageCoroutine(MessagesReplyActivity messagesReplyActivity, Message message, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = messagesReplyActivity;
        this.message = message;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SendMessageCoroutine(this.activity, this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendMessageCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The thread id is read when this body runs, not when the coroutine was created; the
        // message comes from the constructor unchanged.
        kn.f_2.b().g(new MessageReceivedEvent(MessagesReplyActivity.getThreadId(this.activity), this.message));
        // Hiding the keyboard touches the window, which is why this body is launched on the main
        // scope.
        ActivityHelper.hideKeyboard(this.activity);
        return Unit.INSTANCE;
    }
}
