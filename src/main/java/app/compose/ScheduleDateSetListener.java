/*
 * The second step of the schedule flow. Once a date is picked, it builds a 12-hour, clock-face
 * MaterialTimePicker preset to the shared Calendar's hour and minute. Cancel finishes the
 * activity, confirm goes to PickerConfirmClickListener with the picked year, month and day, and a
 * ScheduleDismissListener is attached. Then the picker is shown.
 */
package app.compose;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import java.util.Calendar;

import intrinsics.IntrinsicsKt;

import dialogs.ScheduleDismissListener;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ScheduleDatePickerDialogActivity;

public final class ScheduleDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ScheduleDatePickerDialogActivity activity;
    public final Calendar calendar;

    public ScheduleDateSetListener(Calendar calendar, ScheduleDatePickerDialogActivity scheduleDatePickerDialogActivity) {
        this.calendar = calendar;
        this.activity = scheduleDatePickerDialogActivity;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        int i4 = ScheduleDatePickerDialogActivity.REQUEST_CODE;
        ScheduleDatePickerDialogActivity scheduleDatePickerDialogActivity = this.activity;
        IntrinsicsKt.checkNotNullParameter(scheduleDatePickerDialogActivity, "this$0");
        MaterialTimePicker.Builder timeBuilder = new MaterialTimePicker.Builder();
        Calendar calendar = this.calendar;
        // The presets come from the Calendar as it stands; the picked date is written into it only
        // on confirm.
        timeBuilder.setHour(calendar.get(11));
        timeBuilder.setTimeFormat(TimeFormat.CLOCK_12H);
        timeBuilder.setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK);
        timeBuilder.setMinute(calendar.get(12));
        MaterialTimePicker picker = timeBuilder.build();
        picker.addOnCancelListener(new ScheduleCancelListener(scheduleDatePickerDialogActivity, 1));
        // The same picker and Calendar objects are handed on, so the confirm handler reads this
        // picker's hour and minute and writes into this Calendar.
        picker.addOnPositiveButtonClickListener(new PickerConfirmClickListener(picker, calendar, i, i2, i3, scheduleDatePickerDialogActivity));
        picker.addOnDismissListener(new ScheduleDismissListener(scheduleDatePickerDialogActivity, 2));
        // The dialog activity's fragment manager hosts the picker under the tag "frag".
        picker.show(scheduleDatePickerDialogActivity.getSupportFragmentManager(), "frag");
    }
}
