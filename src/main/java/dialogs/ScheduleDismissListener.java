package dialogs;

import android.content.DialogInterface;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ScheduleDatePickerDialogActivity;

/**
 * Closes the schedule date-picker activity when its time picker goes away without a choice (back,
 * outside tap, or after the positive button has already set the result). The activity has no
 * view of its own, so it must not stay behind the dismissed dialog. kind tells the call sites apart.
 */
public final class ScheduleDismissListener implements DialogInterface.OnDismissListener {
    public final ScheduleDatePickerDialogActivity activity;
    public final int kind;

    public ScheduleDismissListener(ScheduleDatePickerDialogActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
