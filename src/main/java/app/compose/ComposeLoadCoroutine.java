package app.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import suspending.SuspendLambda;

import continuations.Continuation2;

import coroutines.ContextProvider;

import coroutinestate.CoroutineSingletons;

import results.ListUtils;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

/**
 * Loads the conversation for threadId and stores it on the activity. The body never suspends, so
 * it finishes in one pass.
 */
public final class ComposeLoadCoroutine extends SuspendLambda implements Function2 {
    public final ComposeActivity activity;
    public final long threadId;

    public ComposeLoadCoroutine(ComposeActivity composeActivity, long threadId, Continuation2 continuation) {
        super(2, continuation);
        this.activity = composeActivity;
        this.threadId = threadId;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ComposeLoadCoroutine(this.activity, this.threadId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ComposeLoadCoroutine) create((ContextProvider) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ListUtils.throwOnFailure(obj);
        ComposeActivity composeActivity = this.activity;
        // The repository call runs on whatever dispatcher launched this coroutine. The result is
        // stored even when it is null.
        ComposeActivity.setConversationData(composeActivity, composeActivity.getConversationRepository().getConversation(this.threadId));
        return Unit.INSTANCE;
    }
}
