package app.compose;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.DatePicker;

import com.google.android.material.timepicker.k_2;
import com.google.android.material.timepicker.l_2;

import java.util.Calendar;

import intrinsics.IntrinsicsKt;

import dialogs.ScheduleDismissListener;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ScheduleDatePickerDialogActivity;

/**
 * After a date is picked, opens a time picker preset to the calendar's current hour and minute.
 */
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
        k_2 timeBuilder = new k_2();
        Calendar calendar = this.calendar;
        // Calendar field 11 is HOUR_OF_DAY and 12 is MINUTE, so the picker opens at the calendar's
        // time of day.
        timeBuilder.j(calendar.get(11));
        timeBuilder.m();
        timeBuilder.l();
        timeBuilder.k(calendar.get(12));
        l_2 picker = new l_2();
        Bundle bundle = new Bundle();
        // The builder's values go into the fragment arguments under the TIME_PICKER_* keys.
        // Optional text values are written only when non-null; resource ids are always written.
        bundle.putParcelable("TIME_PICKER_TIME_MODEL", k_2.a(timeBuilder));
        if (k_2.b(timeBuilder) != null) {
            bundle.putInt("TIME_PICKER_INPUT_MODE", k_2.b(timeBuilder));
        }
        bundle.putInt("TIME_PICKER_TITLE_RES", k_2.c(timeBuilder));
        if (k_2.d(timeBuilder) != null) {
            bundle.putCharSequence("TIME_PICKER_TITLE_TEXT", k_2.d(timeBuilder));
        }
        bundle.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", k_2.e(timeBuilder));
        if (k_2.f(timeBuilder) != null) {
            bundle.putCharSequence("TIME_PICKER_POSITIVE_BUTTON_TEXT", k_2.f(timeBuilder));
        }
        bundle.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", k_2.g(timeBuilder));
        if (k_2.h(timeBuilder) != null) {
            bundle.putCharSequence("TIME_PICKER_NEGATIVE_BUTTON_TEXT", k_2.h(timeBuilder));
        }
        bundle.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", k_2.i(timeBuilder));
        picker.setArguments(bundle);
        picker.n(new ScheduleCancelListener(scheduleDatePickerDialogActivity, 1));
        // The picked year, month and day are carried to the confirm listener, which merges them
        // with the chosen time.
        picker.p(new PickerConfirmClickListener(picker, calendar, i, i2, i3, scheduleDatePickerDialogActivity));
        picker.o(new ScheduleDismissListener(scheduleDatePickerDialogActivity, 2));
        // Cancel (mode 1) and dismiss both lead to handlers bound to this activity; confirm sets
        // the result.
        picker.show(scheduleDatePickerDialogActivity.A(), "frag");
    }
}
