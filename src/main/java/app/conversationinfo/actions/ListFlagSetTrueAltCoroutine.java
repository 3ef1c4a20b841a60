/*
 * Background step that applies the captured selection with flag true and then launches
 * ConversationFlagSetTrueCoroutine on the main scope. That follow-up posts an UnblockEvent with
 * false and refreshes the adapter through callback mode 1. It does the same work as
 * ListFlagSetTrueCoroutine except for the follow-up it launches. The conversation is read from the
 * repository before the selection changes and is passed on, possibly null.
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

public final class ListFlagSetTrueAltCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConversationInfoActivity $activity;
    /**
     * The selection passed unchanged to applySelection.
     */
    public final List $list;

    public ListFlagSetTrueAltCoroutine(ConversationInfoActivity conversationInfoActivity, List list, Continuation continuation) {
        super(2, continuation);
        this.$activity = conversationInfoActivity;
        this.$list = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Creates a copy with the same activity and list for the new continuation.
        return new ListFlagSetTrueAltCoroutine(this.$activity, this.$list, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ListFlagSetTrueAltCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only a failure result; the start path through invoke never supplies one.
        ResultKt.throwOnFailure(obj);
        ConversationInfoActivity conversationInfoActivity = this.$activity;
        Conversation conversationFromCache = ConversationInfoActivity.getConvInfoViewModel(conversationInfoActivity).getConversationInfoRepository().getConversationByThreadId(ConversationInfoActivity.getThreadId(conversationInfoActivity));
        // Must run before the launch below, so the follow-up's recipient refresh reads data that
        // already includes the change.
        ConversationInfoActivity.getConvInfoViewModel(conversationInfoActivity).applySelection(this.$list, true);
        // Main-scope launch: the event post and the adapter update happen on the UI side.
        CoroutineBuilders.launch(AppUtils.getMainScope(), null, new ConversationFlagSetTrueCoroutine(conversationFromCache, conversationInfoActivity, null), 3);
        return Unit.INSTANCE;
    }
}
