/*
 * Click listener shared by two screens that cycles the selected SIM slot. Action 0 calls
 * MessagesReplyActivity.cycleSimSlot, and any other value calls ComposeActivity.cycleSimSlot. Each
 * call receives the IntRef, list, activity and binding given at construction, so all clicks on one
 * listener share the same IntRef holder.
 */
package messagereply;

import android.view.View;

import java.util.List;

import kotlin.jvm.internal.Ref.IntRef;

import bindings.ComposeBinding;
import databinding.ActivityMessagesReplyBinding;

import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity;
import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class ReplyClickListener implements View.OnClickListener {
    public final MessageBaseActivity activity;
    public final IntRef callback;
    public final int action;
    public final List list;
    public final androidx.viewbinding.ViewBinding binding;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        List list = this.list;
        IntRef slot = this.callback;
        androidx.viewbinding.ViewBinding viewBinding = this.binding;
        MessageBaseActivity messageBaseActivity = this.activity;
        // The casts must match the action: action 0 needs a MessagesReplyActivity with an
        // ActivityMessagesReplyBinding, and other values need a ComposeActivity with a
        // ComposeBinding, or the click throws ClassCastException.
        switch (i) {
            case 0:
                MessagesReplyActivity.cycleSimSlot(slot, list, (MessagesReplyActivity) messageBaseActivity, (ActivityMessagesReplyBinding) viewBinding);
                return;
            default:
                ComposeActivity.cycleSimSlot(slot, list, (ComposeActivity) messageBaseActivity, (ComposeBinding) viewBinding);
                return;
        }
    }

    public ReplyClickListener(IntRef slot, List list, MessageBaseActivity messageBaseActivity, androidx.viewbinding.ViewBinding viewBinding, int i) {
        this.action = i;
        this.callback = slot;
        this.list = list;
        this.activity = messageBaseActivity;
        this.binding = viewBinding;
    }
}
