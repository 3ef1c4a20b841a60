package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import qg.u0_2;

import sms.app.messages.app.message.box.message.me.presenter.contact.viewmodel.ContactViewModel;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

/**
 * Fetches contacts through the activity's contact view model. It is started from
 * HomeActionFunction kind 1 on the main scope.
 */
public final class ContactLoadCoroutine extends lj.j_2 implements Function2 {
    public final HomeActivity activity;

    public ContactLoadCoroutine(HomeActivity homeActivity, jj.f_2 continuation) {
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final jj.f_2 create(Object obj, jj.f_2 continuation) {
        return new ContactLoadCoroutine(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ContactLoadCoroutine) create((jm.y_2) scope, (jj.f_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kj.a_2 coroutineSingletons = kj.a_2.COROUTINE_SUSPENDED;
        ma.b_2.Y(obj);
        HomeActivity homeActivity = this.activity;
        ContactViewModel contactViewModel = homeActivity.contactViewModel;
        // The view model must be assigned before this runs; if it is not, the coroutine throws and
        // no fetch starts.
        if (contactViewModel == null) {
            u0_2.c0("contactViewModel");
            throw null;
        }
        // The activity itself is passed in as the caller's context.
        contactViewModel.fetchContacts(homeActivity);
        return Unit.INSTANCE;
    }
}
