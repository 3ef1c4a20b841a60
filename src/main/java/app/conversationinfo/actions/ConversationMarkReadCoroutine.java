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
 * Main-scope follow-up that posts an UnblockEvent with false for the conversation and then
 * refreshes the recipient list.
 */
public final class ConversationMarkReadCoroutine extends SuspendLambda implements Function2 {
    public final Conversation $conv;
    public final ConversationInfoActivity $activity;

    public ConversationMarkReadCoroutine(Conversation conversation, ConversationInfoActivity conversationInfoActivity, Continuation2 continuation) {
        super(2, continuation);
        this.$conv = conversation;
        this.$activity = conversationInfoActivity;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ConversationMarkReadCoroutine(this.$conv, this.$activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConversationMarkReadCoroutine) create((ContextProvider) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ListUtils.throwOnFailure(obj);
        Conversation conversation = this.$conv;
        // When the cached conversation is null, only the event is skipped. The refresh below still
        // runs.
        if (conversation != null) {
            EventBus.getDefault().post(new UnblockEvent(ListUtils.asList(new Conversation[]{conversation}), false));
        }
        ConversationInfoActivity conversationInfoActivity = this.$activity;
        // Callback id 0 copies the reloaded list into the adapter, and throws if the adapter was
        // never set.
        ConversationInfoActivity.fetchRecipients(conversationInfoActivity, ConversationInfoActivity.getThreadId(conversationInfoActivity), new ConversationInfoCallback(conversationInfoActivity, 0));
        return Unit.INSTANCE;
    }
}
