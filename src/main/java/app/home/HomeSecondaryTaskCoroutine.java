/*
 * Runs on the main scope to bring the home screen's default-SMS state and drawer counts up to
 * date. Like the other home tasks, invoke copies it through create and runs the body once, without
 * suspending. The two calls run in a fixed order: the activity's default-SMS handling first, then
 * the view model's count refresh.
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
 * Main-scope step (HomeActionFunction 6): the default-SMS banner and the drawer counts follow the current state.
 */
public final class HomeSecondaryTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;

    public HomeSecondaryTaskCoroutine(HomeActivity homeActivity, Continuation continuation) {
        // Arity 2: the scope and the continuation that Function2's invoke receives.
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HomeSecondaryTaskCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HomeSecondaryTaskCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The activity applies the default-SMS state before the counts are refreshed.
        activity.onDefaultSmsSet();
        // The refresh goes through the activity's HomeViewModel, so the drawer reads the counts
        // that the view model holds.
        activity.getHomeViewModel().refreshCounts();
        return Unit.INSTANCE;
    }
}
