/*
 * Main-scope follow-up launched by ListFlagSetFalseCoroutine once applySelection(list, false) has
 * run. It posts an UnblockEvent with flag true for the one conversation it was given, and skips
 * the event when that conversation is null. In every case it then reloads the activity's items
 * through fetchRecipients, using ConversationInfoCallback mode 2, which copies the resulting list
 * into the adapter.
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

public final class ConversationFlagSetFalseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The repository lookup made before the selection change; it may be null.
     */
    public final Conversation $conversation;
    public final ConversationInfoActivity $activity;

    public ConversationFlagSetFalseCoroutine(Conversation conversation, ConversationInfoActivity conversationInfoActivity, Continuation continuation2) {
        super(2, continuation2);
        this.$conversation = conversation;
        this.$activity = conversationInfoActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConversationFlagSetFalseCoroutine(this.$conversation, this.$activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConversationFlagSetFalseCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only for a failure result; started through invoke, the argument is
        // Unit.INSTANCE and nothing is thrown.
        ResultKt.throwOnFailure(obj);
        Conversation conversation = this.$conversation;
        // Null means the thread was not found, so the event is skipped, but the refresh below
        // still runs.
        if (conversation != null) {
            EventBus.getDefault().post(new UnblockEvent(CollectionsKt.arrayListOf(new Conversation[]{conversation}), true));
        }
        ConversationInfoActivity conversationInfoActivity = this.$activity;
        // Mode 2 routes the fetched list to applyItems, which replaces the adapter's data with a
        // copy.
        ConversationInfoActivity.fetchRecipients(conversationInfoActivity, ConversationInfoActivity.getThreadId(conversationInfoActivity), new ConversationInfoCallback(conversationInfoActivity, 2));
        return Unit.INSTANCE;
    }
}
