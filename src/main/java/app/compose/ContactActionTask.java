/*
 * Coroutine body that dials a captured address from the compose screen, but only when the app is
 * the default SMS app. Otherwise it asks the user to make it the default, and nothing is dialled.
 * ResolveAddressTask launches it once it has found an address.
 */
package app.compose;

import app.device.IntentHelpersKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import no.NetworkChecker;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class ContactActionTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeActivity activity;
    public final String address;

    /**
     * The parameter order is address, continuation, activity, which differs from the field order.
     * create passes the values in this same order.
     */
    public ContactActionTask(String address, Continuation continuation, ComposeActivity activity) {
        super(2, continuation);
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        ComposeActivity activity = this.activity;
        return new ContactActionTask(this.address, continuation, activity);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ContactActionTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ComposeActivity activity = this.activity;
        // A NetworkChecker is built from the activity on each run, so the default-app state is
        // read when the task executes, not when it is created.
        if (!new NetworkChecker(activity).isDefaultSmsApp()) {
            IntentHelpersKt.requestDefaultSmsAppForResult(activity);
        } else {
            IntentHelpersKt.dialNumber(activity, this.address);
        }
        return Unit.INSTANCE;
    }
}
