/*
 * Asks the home activity to load all conversations, passing a HomeCallback built for the same
 * activity with the argument 1. create copies the activity into each new instance, and invoke runs
 * it once with Unit. With no suspension point, the load call is made and Unit returned in one
 * pass.
 */
package app.home;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

public final class HomeRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;

    public HomeRefreshCoroutine(HomeActivity homeActivity, Continuation continuation) {
        super(2, continuation);
        // Set once and handed on by create, so the load and its callback always refer to the same
        // activity.
        this.activity = homeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HomeRefreshCoroutine(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((HomeRefreshCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any failure the coroutine is resumed with is rethrown before the load starts.
        ResultKt.throwOnFailure(obj);
        HomeActivity homeActivity = this.activity;
        HomeActivity.loadAllConversations(homeActivity, new HomeCallback(homeActivity, 1));
        return Unit.INSTANCE;
    }
}
