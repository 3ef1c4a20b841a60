package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.base_module.model.Message;

import app.core.AppUtils;
import launcher.CoroutineBuilders;
import app.repository.ConversationRepository;
import coroutines.ContextProvider;
import continuation.Continuation2;
import coroutinestate.CoroutineSingletons;
import coroutinebase.SuspendLambda;
import utils.ListUtils;

/**
 * Background part of markThreadsRead for one thread. It updates ConversationRepository, then hands
 * the callback to the main scope.
 */
public final class ThreadReadJob extends SuspendLambda implements Function2 {

    public final ConversationActions actions;

    public final long threadId;

    public final Function0 callback;

    public ThreadReadJob(ConversationActions conversationActions, long threadId, Function0 callback, Continuation2 continuation) {
        super(2, continuation);
        this.actions = conversationActions;
        this.threadId = threadId;
        this.callback = callback;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new ThreadReadJob(this.actions, this.threadId, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ThreadReadJob) create((ContextProvider) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ListUtils.throwOnFailure(result);
        ConversationActions conversationActions = this.actions;
        ConversationRepository convRepo = ConversationActions.getConvRepo(conversationActions);
        long threadId = this.threadId;
        convRepo.setRead(threadId, true, true);
        Message latestMessage = ConversationActions.getConvRepo(conversationActions).getLatestMessage(threadId);
        // A thread with no latest message keeps its current snippet. Only a found message replaces
        // it.
        if (latestMessage != null) {
            ConversationActions.getConvRepo(conversationActions).updateSnippet(threadId, latestMessage);
        }
        ConversationActions.getConvRepo(conversationActions).setNotified(threadId, false);
        // The callback runs only after every repository call above has returned. markThreadsRead
        // launches one job per id, so the callback fires once per thread, not once per batch.
        CoroutineBuilders.launch$default(AppUtils.getMainScope(), null, new RunCallbackJob(this.callback, null), 3);
        return Unit.INSTANCE;
    }
}
