/*
 * Reverses the archived state of the activity's current thread on a background coroutine, then
 * hands the follow-up work to the main scope. invokeSuspend first reads the thread's conversation
 * from the view model's repository. It then calls setArchived with the thread id in a one-element
 * list and the negated flag. Finally it launches ConversationReadMarkCoroutine with that
 * conversation and the original flag. The body never suspends, so one call to invoke runs
 * everything and returns Unit.
 */
package app.conversationinfo.actions;

import app.core.AppUtils;

import coroutines.CoroutineBuilders;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity;

public final class ConversationArchiveToggleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConversationInfoActivity $activity;
    /**
     * The state before the toggle: true means the thread counts as archived now, so the body
     * unarchives it, and false means it archives it.
     */
    public final boolean $isArchived;

    public ConversationArchiveToggleCoroutine(ConversationInfoActivity conversationInfoActivity, boolean z, Continuation continuation) {
        super(2, continuation);
        this.$activity = conversationInfoActivity;
        this.$isArchived = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured activity and flag into a fresh instance bound to the given
        // continuation; the receiver argument is ignored.
        return new ConversationArchiveToggleCoroutine(this.$activity, this.$isArchived, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConversationArchiveToggleCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only when resumed with a failure result; invoke always starts the body with
        // Unit.INSTANCE.
        ResultKt.throwOnFailure(obj);
        ConversationInfoActivity conversationInfoActivity = this.$activity;
        // Read before setArchived runs, so the conversation handed on below is the one looked up
        // before the change; it is null when the repository has no entry for the thread.
        Conversation conversationFromCache = ConversationInfoActivity.getConvInfoViewModel(conversationInfoActivity).getConversationInfoRepository().getConversationByThreadId(ConversationInfoActivity.getThreadId(conversationInfoActivity));
        // Example: with $isArchived true this calls setArchived([threadId], false), and
        // ConversationReadMarkCoroutine later posts an ArchiveEvent whose flag is also false.
        ConversationInfoActivity.getConvInfoViewModel(conversationInfoActivity).setArchived(CollectionsKt.listOf(new Long(ConversationInfoActivity.getThreadId(conversationInfoActivity))), !this.$isArchived);
        CoroutineBuilders.launch(AppUtils.getMainScope(), null, new ConversationReadMarkCoroutine(conversationFromCache, this.$isArchived, conversationInfoActivity, null), 3);
        return Unit.INSTANCE;
    }
}
