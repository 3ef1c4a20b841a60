/*
 * A Runnable that the activity posts with a delay, choosing its work by actionId. Mode 0 starts
 * HomeActivity. Every other value refetches the current thread's recipients and sends them to
 * ConversationInfoCallback mode 6, which loads them into the adapter.
 * ConversationReadMarkCoroutine posts mode 0 after 500 ms, and the rename branch of
 * ConversationInfoCallback posts mode 1 after 2000 ms.
 */
package app.conversationinfo.actions;

import android.content.Intent;

import checks.IntrinsicsKt;

import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

public final class ConversationInfoDelayedTask implements Runnable {
    // Selects which of the delayed actions this runnable performs
    public final int actionId;
    /**
     * The activity is held until run executes, so it must still be usable when the delay ends.
     */
    public final ConversationInfoActivity $activity;

    public ConversationInfoDelayedTask(ConversationInfoActivity conversationInfoActivity, int i) {
        super();
        this.actionId = i;
        this.$activity = conversationInfoActivity;
    }

    @Override
    public final void run() {
        int i = this.actionId;
        ConversationInfoActivity conversationInfoActivity = this.$activity;
        switch (i) {
            // Mode 0 opens the home screen with a plain explicit intent.
            case 0:
                final int i2 = ConversationInfoActivity.INITIAL_STATE;
                IntrinsicsKt.checkNotNullParameter(conversationInfoActivity, "this$0");
                conversationInfoActivity.startActivity(new Intent(conversationInfoActivity, HomeActivity.class));
                return;
            // Any mode other than 0 lands here, so mode 1 refreshes the list.
            default:
                IntrinsicsKt.checkNotNullParameter(conversationInfoActivity, "this$0");
                ConversationInfoActivity.fetchRecipients(conversationInfoActivity, ConversationInfoActivity.getThreadId(conversationInfoActivity), new ConversationInfoCallback(conversationInfoActivity, 6));
                return;
        }
    }
}
