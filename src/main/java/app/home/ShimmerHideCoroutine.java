package app.home;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import adapter.ConversationAdapter;
import qg.u0_2;

import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

/**
 * Hides the loading shimmer, then re-filters the conversation list with the selected category
 * position.
 */
public final class ShimmerHideCoroutine extends lj.j_2 implements Function2 {
    public final HomeActivity activity;

    public ShimmerHideCoroutine(HomeActivity homeActivity, jj.f_2 continuation) {
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final jj.f_2 create(Object obj, jj.f_2 continuation) {
        return new ShimmerHideCoroutine(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ShimmerHideCoroutine) create((jm.y_2) scope, (jj.f_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kj.a_2 coroutineSingletons = kj.a_2.COROUTINE_SUSPENDED;
        ma.b_2.Y(obj);
        HomeActivity homeActivity = this.activity;
        View view = homeActivity.getBinding().main.shimmerLayout;
        u0_2.j(view, "binding.main.shimmerLayout");
        // The shimmer is hidden first, so it stays hidden even if the adapter check below throws.
        if (view.getVisibility() != 8) {
            view.setVisibility(8);
        }
        homeActivity.getBinding().main.shimmerLayout.b();
        ConversationAdapter adapter = HomeActivity.getConversationNewAdapter(homeActivity);
        if (adapter == null) {
            u0_2.c0("conversationNewAdapter");
            throw null;
        }
        // The category position is passed as text; for example, position 0 becomes "0".
        adapter.getFilter().filter(String.valueOf(HomeActivity.getSelectCatPos(homeActivity)));
        return Unit.INSTANCE;
    }
}
