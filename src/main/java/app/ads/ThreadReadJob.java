/*
 * Background-scope coroutine body that ConversationActions.markThreadsRead launches once for each
 * thread id. It applies the read state in the app's conversation repository, then refreshes the
 * thread snippet from the latest message when one exists. Next it clears the notified flag, and
 * finally it schedules RunCallbackJob on the main scope. The repository calls run in sequence on
 * one coroutine, and the callback is scheduled only after all of them return.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.base_module.model.Message;

import app.core.AppUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.repository.ConversationRepository;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class ThreadReadJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ConversationActions actions;

    public final long threadId;

    public final Function0 callback;

    public ThreadReadJob(ConversationActions conversationActions, long threadId, Function0 callback, Continuation continuation) {
        super(2, continuation);
        this.actions = conversationActions;
        this.threadId = threadId;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ThreadReadJob(this.actions, this.threadId, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ThreadReadJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ConversationActions conversationActions = this.actions;
        ConversationRepository convRepo = ConversationActions.getConvRepo(conversationActions);
        long threadId = this.threadId;
        // This runs even when the provider update in markThreadsRead failed, because that failure
        // is only logged.
        convRepo.setRead(threadId, true, true);
        Message latestMessage = ConversationActions.getConvRepo(conversationActions).getLatestMessage(threadId);
        // A thread with no latest message keeps its current snippet, and only the read and
        // notified updates apply to it.
        if (latestMessage != null) {
            ConversationActions.getConvRepo(conversationActions).updateSnippet(threadId, latestMessage);
        }
        // This runs for every thread, including those whose latest message is null.
        ConversationActions.getConvRepo(conversationActions).setNotified(threadId, false);
        // An exception from any repository call above ends the coroutine before this line, so the
        // callback is not scheduled.
        BuildersKt.launch(AppUtils.getMainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RunCallbackJob(this.callback, null));
        return Unit.INSTANCE;
    }
}
