/*
 * Asks the home activity's contact view model to fetch contacts, passing the activity itself. The
 * activity is kept in a field and copied into each fresh instance that create makes, which invoke
 * then runs once with Unit. There is no suspension point, so the fetch call is made straight away
 * on whatever dispatcher the launching scope uses.
 */
package app.home;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


import sms.app.messages.app.message.box.message.me.presenter.contact.viewmodel.ContactViewModel;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

public final class ContactLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set once in the constructor and passed on by create, so every run targets the same activity.
     */
    public final HomeActivity activity;

    public ContactLoadCoroutine(HomeActivity homeActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ContactLoadCoroutine(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ContactLoadCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        HomeActivity homeActivity = this.activity;
        ContactViewModel contactViewModel = homeActivity.contactViewModel;
        // A null view model means the activity's field was never set. The call throws
        // UninitializedPropertyAccessException instead of fetching, so the throw null after it is
        // never reached.
        if (contactViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactViewModel");
            throw null;
        }
        contactViewModel.fetchContacts(homeActivity);
        return Unit.INSTANCE;
    }
}
