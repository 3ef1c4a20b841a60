package app.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import helpers.ListUtils;

import coroutines.ContextProvider;

import continuations.Continuation2;

import coroutinestate.CoroutineSingletons;

import suspending.SuspendLambda;

import launchers.CoroutineBuilders;

import app.core.AppUtils;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

/**
 * Loads the conversation for the current thread, then updates the block alert on the main scope.
 */
public final class LoadConversationCoroutine extends SuspendLambda implements Function2 {
    public final ComposeActivity $activity;

    public LoadConversationCoroutine(ComposeActivity composeActivity, Continuation2 continuation) {
        super(2, continuation);
        this.$activity = composeActivity;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new LoadConversationCoroutine(this.$activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadConversationCoroutine) create((ContextProvider) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ListUtils.throwOnFailure(obj);
        ComposeActivity composeActivity = this.$activity;
        // The repository call runs here, off the main scope; the result may be null, which
        // UpdateBlockAlertCoroutine treats as not blocked.
        Conversation conversation = composeActivity.getConversationRepository().getConversation(ComposeActivity.getThreadId(composeActivity));
        // View changes must happen on the main thread, so they go to a separate coroutine launched
        // on the main scope.
        CoroutineBuilders.launch(AppUtils.getMainScope(), null, new UpdateBlockAlertCoroutine(conversation, composeActivity, null), 3);
        return Unit.INSTANCE;
    }
}
