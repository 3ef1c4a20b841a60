/*
 * Main-scope follow-up launched by ListFlagSetTrueCoroutine after applySelection(list, true). When
 * the given conversation is present, it posts an UnblockEvent with flag false for it. It then
 * calls fetchRecipients for the activity's thread with ConversationInfoCallback mode 0, which puts
 * a copy of the result into the adapter. It does the same work as
 * ConversationFlagSetTrueCoroutine, but it refreshes through callback mode 0 instead of mode 1.
 */
package app.conversationinfo.actions;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;


import org.greenrobot.eventbus.EventBus;

import events.UnblockEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity;

public final class ConversationMarkReadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Looked up before the selection change; null skips the event.
     */
    public final Conversation $conv;
    public final ConversationInfoActivity $activity;

    public ConversationMarkReadCoroutine(Conversation conversation, ConversationInfoActivity conversationInfoActivity, Continuation continuation) {
        super(2, continuation);
        this.$conv = conversation;
        this.$activity = conversationInfoActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Creates a copy that keeps the same conversation and activity for the new continuation.
        return new ConversationMarkReadCoroutine(this.$conv, this.$activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConversationMarkReadCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws only if the body is resumed with a failure; the start path through invoke passes
        // Unit.INSTANCE.
        ResultKt.throwOnFailure(obj);
        Conversation conversation = this.$conv;
        // A missing conversation still lets the recipient refresh below run.
        if (conversation != null) {
            EventBus.getDefault().post(new UnblockEvent(CollectionsKt.arrayListOf(new Conversation[]{conversation}), false));
        }
        ConversationInfoActivity conversationInfoActivity = this.$activity;
        // Mode 0 is one of the callback modes that only replace the adapter's data.
        ConversationInfoActivity.fetchRecipients(conversationInfoActivity, ConversationInfoActivity.getThreadId(conversationInfoActivity), new ConversationInfoCallback(conversationInfoActivity, 0));
        return Unit.INSTANCE;
    }
}
