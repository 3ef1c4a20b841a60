/*
 * One click listener class serves many compose-screen buttons. The actionId fixed at construction
 * picks which ComposeActivity action onClick runs, so each button gets its own instance and id.
 * Most ids call a static helper on the activity. Id 0 builds and shows an error dialog, and id 6
 * starts background work and logs an analytics event.
 */
package app.compose;

import android.view.View;

import intrinsics.IntrinsicsKt;

import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

import app.premium.AlertDialogBuilder;
import app.premium.AlertType;

import app.core.AppUtils;
import app.core.AppUtilsKt;

import coroutines.CoroutineBuilders;


public final class ComposeClickListener implements View.OnClickListener {
    /**
     * Fixed per instance. Ids 0 to 10 each have their own branch, and any other value falls to the
     * default branch.
     */
    public final int actionId;
    public final ComposeActivity activity;

    public ComposeClickListener(ComposeActivity composeActivity, int actionId) {
        this.actionId = actionId;
        this.activity = composeActivity;
    }

    @Override
    public final void onClick(View view) {
        ComposeActivity instance = this.activity;
        switch (this.actionId) {
            case 0: {
                int defaultValue = ComposeActivity.DEFAULT_INT2;
                IntrinsicsKt.checkNotNullParameter(instance, "this$0");
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(instance);
                String string = instance.getResources().getString(R.string.cannot_reply_short_code_title);
                IntrinsicsKt.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026t_reply_short_code_title)");
                // The dialog body is the first message string, a blank line, then the second
                // message string, joined with no separator.
                String concat = String.join("", instance.getResources().getString(R.string.cannot_reply_short_code_message), "\n\n", instance.getResources().getString(R.string.cannot_reply_short_code_message1));
                String string2 = instance.getResources().getString(R.string.ok);
                IntrinsicsKt.checkNotNullExpressionValue(string2, "resources.getString(R.string.ok)");
                // Title, body and OK label are passed with an empty second label and the ERROR
                // alert type.
                AlertDialogBuilder.showDialog(alertDialogBuilder, instance, string, concat, string2, "", AlertType.ERROR, null, null, 896);
                return;
            }
            case 1:
                ComposeActivity.disableBackCallback(instance);
                return;
            case 2:
                ComposeActivity.onScheduleClick(instance);
                return;
            case 3:
                ComposeActivity.clearScheduledTime(instance);
                return;
            case 4:
                ComposeActivity.onActionButtonClick(instance);
                return;
            case 5:
                ComposeActivity.resetSendClick(instance);
                return;
            case 6: {
                int defaultValue = ComposeActivity.DEFAULT_INT2;
                IntrinsicsKt.checkNotNullParameter(instance, "this$0");
                // LoadConversationIdCoroutine is launched on the app's background scope, and the
                // analytics event is logged straight after the launch call.
                CoroutineBuilders.launch(AppUtils.getBackgroundScope(), null, new LoadConversationIdCoroutine(instance, null), 3);
                AppUtilsKt.logEventWithPrefix("unblock", "click", "compose", true);
                return;
            }
            case 7:
                ComposeActivity.openCamera(instance);
                return;
            case 8:
                ComposeActivity.openContactPicker(instance);
                return;
            case 9:
                ComposeActivity.shareMessages(instance);
                return;
            case 10:
                ComposeActivity.forwardSelectedMessages(instance);
                return;
            // Any id not listed above ends here, including negative values, and shows message
            // details.
            default:
                ComposeActivity.showMessageDetails(instance);
                return;
        }
    }
}
