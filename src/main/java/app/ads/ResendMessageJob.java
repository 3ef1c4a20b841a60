/*
 * Background-scope coroutine body that resends one stored message. It loads the message by id; if
 * none exists, it only schedules the callback on the main scope through CallbackOnlyJob. Otherwise
 * it marks the message pending and sends it through the MessageActions sender: SMS with the
 * subscription id, MMS without it. It then moves the stored row back to the outbox and schedules
 * MessageNotifyJob on the main scope, which posts the thread event and runs the callback.
 */
package app.ads;

import android.content.ContentValues;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.base_module.model.Message;

import app.actions.MessageSender;
import app.core.AppUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import messages.MessagesRepository;
import kotlin.Pair;
import androidx.core.content.ContentValuesKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResendMessageJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MessageActions actions;

    public final long messageId;

    public final int subscriptionId;

    public final Function0 callback;

    public ResendMessageJob(MessageActions messageActions, long messageId, int subscriptionId, Function0 callback, Continuation continuation) {
        super(2, continuation);
        this.actions = messageActions;
        this.messageId = messageId;
        this.subscriptionId = subscriptionId;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResendMessageJob(this.actions, this.messageId, this.subscriptionId, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ResendMessageJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ContentValues contentValues;
        CoroutineScope contextProvider;
        Function2 messageNotifyJob;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MessageActions messageActions = this.actions;
        MessagesRepository messagesRepository = MessageActions.getMessagesRepository(messageActions);
        long messageId = this.messageId;
        // A null result means there is no stored message with this id, and that case skips both
        // the send and the provider write.
        Message messageById = messagesRepository.getMessageById(messageId);
        Function0 callback = this.callback;
        if (messageById != null) {
            boolean isSms = messageById.isSms();
            if (!isSms && isSms) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            // The message is marked pending before the send call, so the repository state changes
            // even if sending then throws.
            MessageActions.getMessagesRepository(messageActions).markPending(messageId);
            boolean sendAsSms = messageById.isSms();
            if (sendAsSms) {
                MessageSender messageSender = messageActions.sender;
                if (messageSender != null) {
                    // The subscription id and the "compose" tag are passed only on the SMS path;
                    // the MMS call receives just the message, so subscriptionId has no effect
                    // there.
                    messageSender.sendSms(messageById, this.subscriptionId, "compose");
                } else {
                    // Reached when sender was never assigned. It throws before the provider write,
                    // so the callback never runs.
                    Intrinsics.throwUninitializedPropertyAccessException("sendMessage");
                    throw null;
                }
            } else if (!sendAsSms) {
                MessageSender messageSender2 = messageActions.sender;
                if (messageSender2 != null) {
                    messageSender2.sendMms(messageById);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sendMessage");
                    throw null;
                }
            }
            // Move the message back to the outbox.
            boolean storedAsSms = messageById.isSms();
            if (storedAsSms) {
                // SMS rows hold their box in the "type" column, where 4 is the outbox.
                contentValues = ContentValuesKt.contentValuesOf(new Pair[]{new Pair("type", new Integer(4))});
            } else {
                if (storedAsSms) {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                // MMS rows hold their box in "msg_box", where 4 is also the outbox.
                contentValues = ContentValuesKt.contentValuesOf(new Pair[]{new Pair("msg_box", new Integer(4))});
            }
            // The row is found by the URI stored on the message, and this write happens only after
            // the send call returns.
            MessageActions.getContext(messageActions).getContentResolver().update(android.net.Uri.parse(messageById.getUri()), contentValues, null, null);
            contextProvider = AppUtils.getMainScope();
            messageNotifyJob = new MessageNotifyJob(messageById, callback, null);
        } else {
            contextProvider = AppUtils.getMainScope();
            // When the message is missing, the caller is still called back, but no event is
            // posted.
            messageNotifyJob = new CallbackOnlyJob(callback, null);
        }
        BuildersKt.launch(contextProvider, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, messageNotifyJob);
        return Unit.INSTANCE;
    }
}
