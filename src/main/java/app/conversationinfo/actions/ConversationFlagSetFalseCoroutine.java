package app.conversationinfo.actions;

import continuation.Continuation2;

import coroutinelambda.SuspendLambda;

import coroutines.ContextProvider;

import eventbus.EventBus;

import events.UnblockEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import listutils.ListUtils;

import suspension.CoroutineSingletons;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity;

/**
 * Main-scope follow-up that posts an UnblockEvent with true, then refreshes the recipients through
 * callback id 2.
 */
public final class ConversationFlagSetFalseCoroutine extends SuspendLambda implements Function2 {
    public final Conversation $conversation;
    public final ConversationInfoActivity $activity;

    public ConversationFlagSetFalseCoroutine(Conversation conversation, ConversationInfoActivity conversationInfoActivity, Continuation2 continuation2) {
        super(2, continuation2);
        this.$conversation = conversation;
        this.$activity = conversationInfoActivity;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ConversationFlagSetFalseCoroutine(this.$conversation, this.$activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConversationFlagSetFalseCoroutine) create((ContextProvider) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ListUtils.throwOnFailure(obj);
        Conversation conversation = this.$conversation;
        // A null cached conversation skips the event. The refresh below always runs.
        if (conversation != null) {
            EventBus.getDefault().post(new UnblockEvent(ListUtils.asList(new Conversation[]{conversation}), true));
        }
        ConversationInfoActivity conversationInfoActivity = this.$activity;
        // Callback id 2 copies the reloaded list into the adapter, and throws if the adapter was
        // never set.
        ConversationInfoActivity.fetchRecipients(conversationInfoActivity, ConversationInfoActivity.getThreadId(conversationInfoActivity), new ConversationInfoCallback(conversationInfoActivity, 2));
        return Unit.INSTANCE;
    }
}
