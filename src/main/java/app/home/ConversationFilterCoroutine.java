package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import adapter.ConversationAdapter;
import qg.u0_2;
import app.premium.Toaster;

import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

/**
 * Re-applies the adapter filter with the selected category position as text, then dismisses the
 * Toaster. For example, position 2 filters with "2".
 */
public final class ConversationFilterCoroutine extends lj.j_2 implements Function2 {
    public final HomeActivity activity;

    public ConversationFilterCoroutine(HomeActivity homeActivity, jj.f_2 continuation) {
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final jj.f_2 create(Object obj, jj.f_2 continuation) {
        // Each run gets a fresh instance carrying the same activity. The first argument is not
        // used.
        return new ConversationFilterCoroutine(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ConversationFilterCoroutine) create((jm.y_2) scope, (jj.f_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kj.a_2 coroutineSingletons = kj.a_2.COROUTINE_SUSPENDED;
        ma.b_2.Y(obj);
        // A null adapter throws before the filter is applied, so the Toaster is not dismissed in
        // that case.
        ConversationAdapter adapter = HomeActivity.getConversationNewAdapter(this.activity);
        if (adapter == null) {
            u0_2.c0("conversationNewAdapter");
            throw null;
        }
        // There is no suspension point, so the whole body runs in a single call.
        adapter.getFilter().filter(String.valueOf(HomeActivity.getSelectCatPos(this.activity)));
        Toaster.dismiss();
        return Unit.INSTANCE;
    }
}
