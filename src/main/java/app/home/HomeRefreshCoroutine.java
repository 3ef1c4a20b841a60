package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

/**
 * Reloads every conversation through the activity and hands over a HomeCallback of kind 1 for what
 * follows the load.
 */
public final class HomeRefreshCoroutine extends lj.j_2 implements Function2 {
    public final HomeActivity activity;

    public HomeRefreshCoroutine(HomeActivity homeActivity, jj.f_2 continuation) {
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final jj.f_2 create(Object obj, jj.f_2 continuation) {
        // Carries only the activity; the first argument is not used.
        return new HomeRefreshCoroutine(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((HomeRefreshCoroutine) create((jm.y_2) scope, (jj.f_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kj.a_2 coroutineSingletons = kj.a_2.COROUTINE_SUSPENDED;
        ma.b_2.Y(obj);
        HomeActivity homeActivity = this.activity;
        HomeActivity.loadAllConversations(homeActivity, new HomeCallback(homeActivity, 1));
        return Unit.INSTANCE;
    }
}
