/*
 * Click listener that routes clicks to one of four ComposeActivity helpers, chosen by actionId and
 * each called with the stored binding and activity.
 */
package app.compose;

import android.view.View;

import bindings.ComposeBinding;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class ComposeViewClickListener implements View.OnClickListener {
    /**
     * Fixed per instance. 0, 1 and 2 have their own branches, and every other value scrolls to the
     * bottom.
     */
    public final int actionId;
    public final ComposeBinding binding;
    public final ComposeActivity activity;

    public ComposeViewClickListener(int actionId, ComposeBinding composeBinding, ComposeActivity composeActivity) {
        this.actionId = actionId;
        this.binding = composeBinding;
        this.activity = composeActivity;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        ComposeBinding binding = this.binding;
        ComposeActivity instance = this.activity;
        switch (actionId) {
            case 0:
                ComposeActivity.toggleGroupSwitch(binding, instance);
                return;
            case 1:
                ComposeActivity.toggleMediaPanel(binding, instance);
                return;
            case 2:
                ComposeActivity.resetAttachmentUi(binding, instance);
                return;
            default:
                ComposeActivity.scrollToBottom(binding, instance);
                return;
        }
    }

    /**
     * The two-argument form always sets actionId to 0, so its clicks toggle the group switch. Its
     * argument order differs from the three-argument constructor.
     */
    public ComposeViewClickListener(ComposeBinding composeBinding, ComposeActivity composeActivity) {
        this.actionId = 0;
        this.activity = composeActivity;
        this.binding = composeBinding;
    }
}
