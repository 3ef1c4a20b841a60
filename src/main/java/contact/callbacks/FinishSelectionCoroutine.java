/*
 * Ends the contact selection once a thread id is known. It clears the search field, dismisses the
 * phone number dialog and hides the keyboard. It then either opens the compose screen or returns
 * the chips and thread id to the caller, and finishes the activity. create copies the activity,
 * thread id and chip map into a new instance with the given continuation, and invoke runs that
 * copy's invokeSuspend with Unit at once. ThreadIdLookupCoroutine builds this with the id it
 * looked up.
 */
package contact.callbacks;

import android.content.Intent;

import java.util.HashMap;

import coroutines.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.device.IntentHelpersKt;

import qg.u0_2;

import sms.app.messages.app.message.box.message.me.common.customviews.MessagesEditText;
import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity;

import databinding.ActivityContactBinding;

import extensions.ViewUtils;

public final class FinishSelectionCoroutine extends lj.j_2 implements Function2 {
    public final ContactActivity activity;
    public final long threadId;
    public final HashMap chips;

    public FinishSelectionCoroutine(ContactActivity activity, long threadId, HashMap chips, jj.f_2 continuation) {
        super(2, continuation);
        this.activity = activity;
        this.threadId = threadId;
        this.chips = chips;
    }

    @Override
    public final jj.f_2 create(Object value, jj.f_2 continuation) {
        return new FinishSelectionCoroutine(this.activity, this.threadId, this.chips, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FinishSelectionCoroutine) this.create(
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
        // A null binding ends the run through u0_2.c0 and throw null before any view is touched.
        ActivityContactBinding binding = ContactActivity.getBinding(this.activity);
        if (binding == null) {
            u0_2.c0("binding");
            throw null;
        } else {
            binding.search.setText("");
            this.activity.getPhoneNumberDialog().dismiss();
            ActivityContactBinding currentBinding = ContactActivity.getBinding(this.activity);
            if (currentBinding == null) {
                u0_2.c0("binding");
                throw null;
            } else {
                MessagesEditText search = currentBinding.search;
                u0_2.j(search, "binding.search");
                ViewUtils.hideKeyboard(search);
                // getIsFromNew picks the exit. When it is false, the compose screen opens with the
                // forwarded message, images, chips and isForward flag. When it is true, the chips,
                // threadId and isFromContact extras go back through setResult with code 123 to the
                // screen that started this one.
                if (!ContactActivity.getIsFromNew(this.activity)) {
                    IntentHelpersKt.openComposeScreen(this.activity, this.threadId, null, 0L, false, ContactActivity.getForwardedMessage(this.activity), true, false, null, ContactActivity.getForwardedImages(this.activity), this.chips,
                            ContactActivity.getIsForward(this.activity), 206);
                } else {
                    Intent intent = (new Intent()).putExtra("chips", this.chips).putExtra("threadId", this.threadId).putExtra("isFromContact", true);
                    u0_2.j(intent, "Intent().putExtra(ChipsK…ra(\"isFromContact\", true)");
                    this.activity.setResult(123, intent);
                }

                // finish runs on both paths after the compose screen is opened or the result is
                // set, so setResult is already in place when the activity closes.
                this.activity.finish();
                return Unit.INSTANCE;
            }
        }
    }
}
