/*
 * Runs on the main scope once a full reload has finished, which HomeMainTaskCoroutine starts
 * through HomeCallback kind 1. Invoking it copies the task onto the given continuation and runs
 * the body once, without suspending. The body has a single step: showing the loaded list.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

/**
 * Main-scope step after a full reload (HomeCallback 1): hides the loading view, applies the category chip and shows the empty view when nothing is left.
 */
public final class ConversationsLoadedTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;

    public ConversationsLoadedTask(HomeActivity homeActivity, Continuation continuation) {
        // Arity 2: the scope and the continuation that Function2's invoke receives.
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConversationsLoadedTask(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ConversationsLoadedTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The false flag separates this path from FilteredConversationsTask, which passes true so
        // the list returns to its top; here the scroll position is left as it was.
        activity.showLoadedConversations(false);
        return Unit.INSTANCE;
    }
}
