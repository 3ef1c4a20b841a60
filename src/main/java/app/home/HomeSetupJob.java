/*
 * A coroutine body that wires up the home screen. It subscribes two observers to the view model's
 * conversations and count LiveData, then attaches the navigation menu adapter to the drawer's
 * recycler. As in the other jobs here, create binds the activity to a new continuation and invoke
 * runs invokeSuspend directly, and the body never suspends.
 */
package app.home;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import adapter.NavMenuAdapter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import checks.IntrinsicsKt;

import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

public final class HomeSetupJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;

    public HomeSetupJob(HomeActivity homeActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HomeSetupJob(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeSetupJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(obj);
        HomeActivity homeActivity = this.activity;
        LiveData conversations = homeActivity.getViewModel().getConversations();

        // Each HomeCallback is wrapped in a FunctionObserver. Using the activity as the lifecycle
        // owner means updates arrive only while it is at least started, and the observer is
        // dropped when the activity is destroyed.
        Observer observer = new FunctionObserver(new HomeCallback(homeActivity, 11));
        conversations.observe(homeActivity, observer);

        LiveData count = homeActivity.getViewModel().getCount();

        // Registered after the conversations observer, so both streams are being observed before
        // the adapter step below can fail.
        Observer observer2 = new FunctionObserver(new HomeCallback(homeActivity, 12));
        count.observe(homeActivity, observer2);

        RecyclerView recyclerView = homeActivity.getBinding().navContainer.navRecycler;

        NavMenuAdapter navMenuAdapterCreateIfNeeded = HomeActivity.getNavMenuAdapter(homeActivity);

        // A null adapter stops setup here by throwing, so the recycler is never given a null
        // adapter. The two observers above are already registered when this happens.
        if (navMenuAdapterCreateIfNeeded == null) {
            IntrinsicsKt.throwUninitializedProperty("navMenuAdapter");
            throw null;
        }
        recyclerView.setAdapter(navMenuAdapterCreateIfNeeded);
        return Unit.INSTANCE;
    }
}
