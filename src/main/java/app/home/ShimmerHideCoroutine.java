/*
 * Ends the home screen's loading shimmer, then reapplies the conversation filter for the selected
 * category. It hides the shimmer view, clears its animation, and passes the category position as
 * text to the adapter's filter. All of this happens in one pass, since nothing suspends. create
 * carries the activity into each fresh instance, and invoke runs it once with Unit.
 */
package app.home;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import adapter.ConversationAdapter;

import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

public final class ShimmerHideCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;

    public ShimmerHideCoroutine(HomeActivity homeActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShimmerHideCoroutine(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ShimmerHideCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        HomeActivity homeActivity = this.activity;
        View view = homeActivity.getBinding().main.shimmerLayout;
        // Fails with an exception naming binding.main.shimmerLayout if the view is null, before
        // anything is changed.
        Intrinsics.checkNotNullExpressionValue(view, "binding.main.shimmerLayout");
        // Skips setVisibility when the shimmer is already gone, so running this coroutine again
        // leaves the view as it is.
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
        // The animation is cleared after the hide step, whether or not the view was already gone.
        homeActivity.getBinding().main.shimmerLayout.clearAnimation();
        ConversationAdapter adapter = HomeActivity.getConversationNewAdapter(homeActivity);
        // An unset adapter throws here, after the shimmer has already been hidden, so only the
        // filter step is lost.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conversationNewAdapter");
            throw null;
        }
        // Category position 0 is filtered as "0", position 4 as "4", and so on.
        adapter.getFilter().filter(String.valueOf(HomeActivity.getSelectCatPos(homeActivity)));
        return Unit.INSTANCE;
    }
}
