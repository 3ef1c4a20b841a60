/*
 * Handles the time picker's confirm click. The date captured when the listener was built is merged
 * with the picker's hour and minute in the shared Calendar. The resulting time in milliseconds is
 * returned to the caller under "dateandtime", and then the dialog activity finishes.
 */
package app.compose;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

import java.util.Calendar;

import intrinsics.IntrinsicsKt;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ScheduleDatePickerDialogActivity;

public final class PickerConfirmClickListener implements View.OnClickListener {
    public final ScheduleDatePickerDialogActivity activity;
    public final Calendar calendar;
    public final int day;
    public final int month;
    public final MaterialTimePicker picker;
    public final int year;

    public PickerConfirmClickListener(MaterialTimePicker picker, Calendar calendar, int i, int i2, int i3, ScheduleDatePickerDialogActivity scheduleDatePickerDialogActivity) {
        this.picker = picker;
        this.calendar = calendar;
        this.year = i;
        this.month = i2;
        this.day = i3;
        this.activity = scheduleDatePickerDialogActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = ScheduleDatePickerDialogActivity.REQUEST_CODE;
        MaterialTimePicker picker = this.picker;
        IntrinsicsKt.checkNotNullParameter(picker, "$picker");
        Activity activity = this.activity;
        IntrinsicsKt.checkNotNullParameter(activity, "this$0");
        int hour = picker.getHour();
        int minute = picker.getMinute();
        Calendar calendar = this.calendar;
        // Month is stored as DatePickerDialog gave it, which counts from 0 as Calendar does.
        // Seconds and milliseconds keep whatever the Calendar already held, so the result is not
        // rounded to the minute.
        calendar.set(1, this.year);
        calendar.set(2, this.month);
        calendar.set(5, this.day);
        calendar.set(11, hour);
        calendar.set(12, minute);
        Intent intent = new Intent();
        intent.putExtra("dateandtime", calendar.getTimeInMillis());
        // The result intent carries only the millisecond time; the activity finishes right after
        // setting it.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
