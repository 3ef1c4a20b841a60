/*
 * Coroutine body that loads the messages of a thread into the compose screen and then launches
 * ComposeSendCoroutine on the main scope to refresh the view. It has no suspension point, so it
 * finishes in one step. create copies activity and threadId into a fresh instance, and invoke runs
 * that copy with Unit as the starting result.
 */
package app.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import coroutines.CoroutineBuilders;

import app.core.AppUtils;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class ComposeInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeActivity activity;
    public final long threadId;

    public ComposeInitCoroutine(ComposeActivity composeActivity, long threadId, Continuation continuation) {
        super(2, continuation);
        this.activity = composeActivity;
        this.threadId = threadId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ComposeInitCoroutine(this.activity, this.threadId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ComposeInitCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        long threadId = this.threadId;
        ComposeActivity composeActivity = this.activity;
        // loadAllMessages hands the loaded list to MessageListUpdater, which replaces the contents
        // of the activity's message list.
        ComposeActivity.loadAllMessages(composeActivity, new MessageListUpdater(threadId, composeActivity));
        // The view refresh goes to the main scope, where ComposeSendCoroutine reads the message
        // list and updates views.
        CoroutineBuilders.launch(AppUtils.getMainScope(), null, new ComposeSendCoroutine(composeActivity, threadId, null), 3);
        return Unit.INSTANCE;
    }
}
