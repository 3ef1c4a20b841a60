/*
 * Two-argument callback run after a send: it clears the reply screen's message field and hides the
 * keyboard. invoke converts the numeric argument to a long and passes it, with the string, to
 * onSendResult. The action value chooses a branch, but both branches perform identical steps. The
 * string must be non-null, and the number is not used.
 */
package messagereply;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import qg.u0_2;

import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;

import databinding.ActivityMessagesReplyBinding;

import app.device.ActivityHelper;

public final class MessageSentCallback extends kotlin.jvm.internal.Lambda<Unit> implements Function2<String, Number, Unit> {
    public final MessagesReplyActivity activity;
    public final int action;

    public MessageSentCallback(MessagesReplyActivity messagesReplyActivity, int i) {
        super(2);
        this.action = i;
        this.activity = messagesReplyActivity;
    }

    /**
     * The long is ignored and the string is only null-checked; the binding must exist, or control
     * goes to u0_2.c0 and the method throws.
     */
    public final void onSendResult(long j, String str) {
        int i = this.action;
        MessagesReplyActivity messagesReplyActivity = this.activity;
        switch (i) {
            case 0:
                u0_2.m(str, "<anonymous parameter 0>");
                ActivityMessagesReplyBinding binding = MessagesReplyActivity.getBinding(messagesReplyActivity);
                if (binding != null) {
                    binding.message.setText("");
                    ActivityHelper.hideKeyboard(messagesReplyActivity);
                    return;
                }
                u0_2.c0("binding");
                throw null;
            default:
                u0_2.m(str, "<anonymous parameter 0>");
                ActivityMessagesReplyBinding binding2 = MessagesReplyActivity.getBinding(messagesReplyActivity);
                if (binding2 != null) {
                    binding2.message.setText("");
                    ActivityHelper.hideKeyboard(messagesReplyActivity);
                    return;
                }
                u0_2.c0("binding");
                throw null;
        }
    }

    @Override
    public final Unit invoke(String obj, Number obj2) {
        int i = this.action;
        // obj2 is read as a Number, so any numeric type works; for example, Integer 5 or Long 5L
        // both become 5L here.
        long longValue = ((Number) obj2).longValue();
        switch (i) {
            case 0:
                onSendResult(longValue, (String) obj);
                return Unit.INSTANCE;
            default:
                onSendResult(longValue, (String) obj);
                return Unit.INSTANCE;
        }
    }
}
