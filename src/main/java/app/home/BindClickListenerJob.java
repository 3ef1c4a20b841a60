/*
 * A coroutine body that attaches a click listener to the toolbar menu button of a HomeActivity.
 * create copies the held activity into a new instance bound to the given continuation. invoke
 * builds that instance and runs invokeSuspend with Unit, which does all the work in one step and
 * never suspends.
 */
package app.home;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

public final class BindClickListenerJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;

    public BindClickListenerJob(HomeActivity homeActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BindClickListenerJob(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BindClickListenerJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the coroutine was resumed with a failure, so no listener is attached after
        // an error.
        ResultKt.throwOnFailure(obj);
        HomeActivity homeActivity = this.activity;
        View menuButton = homeActivity.getBinding().toolbarLayout.menuButton;

        // Action code 19 matches none of the numbered cases in HomeClickListener, so taps reach
        // its default branch, which closes the drawer and plays the slide transition.
        menuButton.setOnClickListener(new HomeClickListener(homeActivity, 19));
        return Unit.INSTANCE;
    }
}
