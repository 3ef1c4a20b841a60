/*
 * Finishes the schedule date picker activity when a dialog it shows is cancelled. Both branches do
 * the same thing, so the mode value makes no difference here.
 */
package app.compose;

import android.app.Activity;
import android.content.DialogInterface;

import intrinsics.IntrinsicsKt;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ScheduleDatePickerDialogActivity;

public final class ScheduleCancelListener implements DialogInterface.OnCancelListener {
    public final ScheduleDatePickerDialogActivity activity;
    public final int mode;

    public ScheduleCancelListener(ScheduleDatePickerDialogActivity scheduleDatePickerDialogActivity, int i) {
        this.mode = i;
        this.activity = scheduleDatePickerDialogActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        int i = this.mode;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                int i2 = ScheduleDatePickerDialogActivity.REQUEST_CODE;
                IntrinsicsKt.checkNotNullParameter(activity, "this$0");
                // Finishing here sets no result, so the caller receives no "dateandtime" extra.
                activity.finish();
                return;
            default:
                int i3 = ScheduleDatePickerDialogActivity.REQUEST_CODE;
                IntrinsicsKt.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
        }
    }
}
