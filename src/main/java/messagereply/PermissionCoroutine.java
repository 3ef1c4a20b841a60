/*
 * Checks whether the app is the default SMS app and branches on the answer. If it is not, it calls
 * requestDefaultSmsAppForResult on the activity. If it is, it calls dialNumber with the stored
 * address. LoadRecipientCoroutine launches it on the main scope, always with a non-empty address.
 */
package messagereply;

import kotlinx.coroutines.CoroutineScope;

import app.device.IntentHelpersKt;

import no.NetworkChecker;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;

public final class PermissionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final MessagesReplyActivity activity;
    public final String address;

    public PermissionCoroutine(MessagesReplyActivity messagesReplyActivity, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = messagesReplyActivity;
        this.address = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PermissionCoroutine(this.activity, this.address, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PermissionCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // A new NetworkChecker is built from the activity on every run, so the default-app status
        // is read at the moment this body executes.
        if (!new NetworkChecker(this.activity).isDefaultSmsApp()) {
            IntentHelpersKt.requestDefaultSmsAppForResult(this.activity);
        } else {
            // In the other branch the address is dropped, and nothing here retries the dial later.
            IntentHelpersKt.dialNumber(this.activity, this.address);
        }
        return Unit.INSTANCE;
    }
}
