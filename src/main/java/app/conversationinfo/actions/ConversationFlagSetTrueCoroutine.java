/*
 * Main-scope follow-up launched by ListFlagSetTrueAltCoroutine after applySelection(list, true).
 * It wraps the given conversation in a one-element list and posts an UnblockEvent with flag false,
 * skipping the event when the conversation is null. It then refreshes the screen: fetchRecipients
 * runs for the activity's thread with ConversationInfoCallback mode 1, and that callback writes
 * the items into the adapter.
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

public final class ConversationFlagSetTrueCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The conversation read from the repository before the selection change; it may be null.
     */
    public final Conversation $conversation;
    public final ConversationInfoActivity $activity;

    public ConversationFlagSetTrueCoroutine(Conversation conversation, ConversationInfoActivity conversationInfoActivity, Continuation continuation2) {
        super(2, continuation2);
        this.$conversation = conversation;
        this.$activity = conversationInfoActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a new instance with the same conversation and activity for the given
        // continuation.
        return new ConversationFlagSetTrueCoroutine(this.$conversation, this.$activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConversationFlagSetTrueCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only for a failure result; invoke always passes Unit.INSTANCE.
        ResultKt.throwOnFailure(obj);
        Conversation conversation = this.$conversation;
        if (conversation != null) {
            // This event carries false, while ConversationFlagSetFalseCoroutine posts the same
            // event type with true.
            EventBus.getDefault().post(new UnblockEvent(CollectionsKt.arrayListOf(new Conversation[]{conversation}), false));
        }
        ConversationInfoActivity conversationInfoActivity = this.$activity;
        // Mode 1 sends the fetched list to applyItems, so the adapter receives a fresh copy.
        ConversationInfoActivity.fetchRecipients(conversationInfoActivity, ConversationInfoActivity.getThreadId(conversationInfoActivity), new ConversationInfoCallback(conversationInfoActivity, 1));
        return Unit.INSTANCE;
    }
}
