/*
 * A Runnable, posted for the compose activity, whose action code picks one step. 0 scrolls to the
 * bottom, 1 hides the keyboard, and any other code sets the previous content id to -1.
 */
package app.compose;

import intrinsics.IntrinsicsKt;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class ComposeActivityRunnable implements Runnable {
    public final int action;
    public final ComposeActivity activity;

    public ComposeActivityRunnable(ComposeActivity composeActivity, int i) {
        this.action = i;
        this.activity = composeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        ComposeActivity composeActivity = this.activity;
        switch (i) {
            case 0:
                ComposeActivity.scrollToBottom(composeActivity);
                return;
            case 1:
                ComposeActivity.hideKeyboard(composeActivity);
                return;
            // Every code other than 0 and 1 lands here.
            default:
                IntrinsicsKt.checkNotNullParameter(composeActivity, "this$0");
                ComposeActivity.setPrevContentId(-1L, composeActivity);
                return;
        }
    }
}
