package messagereply;

import coroutines.y_2;

import app.device.IntentHelpersKt;

import no.NetworkChecker;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;

/**
 * Launched on the main scope with a non-empty address. If NetworkChecker reports unavailable, it
 * requests the default SMS app; otherwise it dials the address.
 */
public final class PermissionCoroutine extends lj.j_2 implements Function2 {
    public final MessagesReplyActivity activity;
    public final String address;

    public PermissionCoroutine(MessagesReplyActivity messagesReplyActivity, String str, jj.f_2 continuation) {
        super(2, continuation);
        this.activity = messagesReplyActivity;
        // LoadRecipientCoroutine creates this only when the address is neither null nor empty.
        this.address = str;
    }

    @Override
    public final jj.f_2 create(Object obj, jj.f_2 continuation) {
        return new PermissionCoroutine(this.activity, this.address, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PermissionCoroutine) create((y_2) obj, (jj.f_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kj.a_2 coroutineSingletons = kj.a_2.COROUTINE_SUSPENDED;
        ma.b_2.Y(obj);
        if (!new NetworkChecker(this.activity).isDefaultSmsApp()) {
            IntentHelpersKt.requestDefaultSmsAppForResult(this.activity);
        } else {
            IntentHelpersKt.dialNumber(this.activity, this.address);
        }
        return Unit.INSTANCE;
    }
}
