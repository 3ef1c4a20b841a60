/*
 * Background step that applies the captured selection with flag true, after first looking up the
 * current thread's conversation. It then launches ConversationMarkReadCoroutine on the main scope
 * with that conversation, which may be null. That follow-up posts an UnblockEvent with false and
 * refreshes the adapter through callback mode 0. The whole body completes in one call because
 * nothing in it suspends.
 */
package app.conversationinfo.actions;

import java.util.List;

import app.core.AppUtils;

import coroutines.CoroutineBuilders;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity;

public final class ListFlagSetTrueCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConversationInfoActivity $activity;
    /**
     * The items that applySelection receives, passed as given.
     */
    public final List $list;

    public ListFlagSetTrueCoroutine(ConversationInfoActivity conversationInfoActivity, List list, Continuation continuation) {
        super(2, continuation);
        this.$activity = conversationInfoActivity;
        this.$list = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Returns a new instance for the given continuation that carries the same activity and
        // list.
        return new ListFlagSetTrueCoroutine(this.$activity, this.$list, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ListFlagSetTrueCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws only when resumed with a failure; invoke starts the body with Unit.INSTANCE.
        ResultKt.throwOnFailure(obj);
        ConversationInfoActivity conversationInfoActivity = this.$activity;
        // Captured before the selection change so that the follow-up announces the conversation
        // from this lookup.
        Conversation conversationFromCache = ConversationInfoActivity.getConvInfoViewModel(conversationInfoActivity).getConversationInfoRepository().getConversationByThreadId(ConversationInfoActivity.getThreadId(conversationInfoActivity));
        ConversationInfoActivity.getConvInfoViewModel(conversationInfoActivity).applySelection(this.$list, true);
        // Hands off to the main scope, so the event and the adapter refresh come after
        // applySelection.
        CoroutineBuilders.launch(AppUtils.getMainScope(), null, new ConversationMarkReadCoroutine(conversationFromCache, conversationInfoActivity, null), 3);
        return Unit.INSTANCE;
    }
}
