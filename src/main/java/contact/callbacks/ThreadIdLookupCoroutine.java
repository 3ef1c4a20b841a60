/*
 * Finds the message thread for the chosen recipients, then hands off to FinishSelectionCoroutine
 * to close the selection. invokeSuspend turns the recipient list into a Set and asks
 * Telephony.Threads.getOrCreateThreadId for the matching thread, which creates one if none exists.
 * It then passes the id and chip map on through b5.n_2.s with the main scope from AppUtils. create
 * copies the activity, recipients and chips into a new instance with the given continuation.
 */
package contact.callbacks;

import android.content.Context;
import android.provider.Telephony;

import gj.r_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.core.AppUtils;

import coroutines.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import qg.u0_2;

import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity;

public final class ThreadIdLookupCoroutine extends lj.j_2 implements Function2 {
    public final ContactActivity activity;
    public final ArrayList recipients;
    public final HashMap chips;

    public ThreadIdLookupCoroutine(
            ContactActivity activity,
            ArrayList recipients,
            HashMap chips,
            jj.f_2 continuation
    ) {
        super(2, continuation);
        this.activity = activity;
        this.recipients = recipients;
        this.chips = chips;
    }

    @Override
    public final jj.f_2 create(Object value, jj.f_2 continuation) {
        ArrayList recipients = this.recipients;
        HashMap chips = this.chips;
        ContactActivity activity = this.activity;
        return new ThreadIdLookupCoroutine(activity, recipients, chips, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ThreadIdLookupCoroutine) this.create(
                (y_2) scope,
                (jj.f_2) continuation
        ))
                .invokeSuspend(
                        Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kj.a_2 suspended = kj.a_2.COROUTINE_SUSPENDED;
        ma.b_2.Y(result);
        Context context = this.activity;
        u0_2.m(context, "context");
        ArrayList recipientList = this.recipients;
        u0_2.m(recipientList, "recipients");
        // Falls back to thread id 0 when the lookup fails
        long id = 0L;

        try {
            // Duplicate recipients collapse in the Set. Any exception from either step is
            // swallowed and leaves id at 0, which is then passed on like a real id.
            Set recipientSet = r_2.S0(recipientList);
            id = Telephony.Threads.getOrCreateThreadId(context, recipientSet);
        } catch (Exception e) {
        }

        b5.n_2.s(AppUtils.getMainScope(), null, new FinishSelectionCoroutine(this.activity, id, this.chips, null), 3);
        return Unit.INSTANCE;
    }
}
