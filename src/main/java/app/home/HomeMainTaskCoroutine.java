/*
 * Starts a full reload of the home conversations from the main scope. The callback of kind 1 that
 * it passes leads, once loading ends, to ConversationsLoadedTask, which shows the result. invoke
 * copies the task through create and runs the body once. The body only starts the load and does
 * not wait for it.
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
 * Main-scope step (HomeActionFunction 5): reloads the list from the store and shows it (as HomeRefreshCoroutine).
 */
public final class HomeMainTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;

    public HomeMainTaskCoroutine(HomeActivity homeActivity, Continuation continuation) {
        // Arity 2: the scope and the continuation that Function2's invoke receives.
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HomeMainTaskCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HomeMainTaskCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A new HomeCallback is made on each run; its kind 1 chooses the full-reload follow-up
        // rather than the filtered one (kind 6) or the conversation-added one (kind 5).
        HomeActivity.loadAllConversations(activity, new HomeCallback(activity, 1));
        return Unit.INSTANCE;
    }
}
