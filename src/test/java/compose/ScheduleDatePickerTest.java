/*
 * Launches ScheduleDatePickerDialogActivity with Robolectric, which shows a DatePickerDialog
 * during setup. The first test feeds a date straight to that dialog's listener and idles the main
 * looper so that the MaterialTimePicker tagged "frag" is shown. It then presses that picker's OK
 * button and reads the long extra from the activity's result intent. The second test cancels the
 * date dialog instead. Each test idles the main looper after a UI action, since the dialog and
 * fragment callbacks are posted there.
 */
package compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.os.Looper;

import com.google.android.material.timepicker.MaterialTimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ScheduleDatePickerDialogActivity;

/** The schedule picker: date, then time, returned as "dateandtime"; cancelling returns nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleDatePickerTest {

    @Test
    public void pickedDateAndTimeComeBackAsMillis() {
        ActivityController<ScheduleDatePickerDialogActivity> controller =
                Robolectric.buildActivity(ScheduleDatePickerDialogActivity.class).setup();
        ScheduleDatePickerDialogActivity activity = controller.get();
        // The latest dialog is the date dialog opened during setup.
        DatePickerDialog dateDialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dateDialog);
        // Only checks that the earliest selectable date is not in the future.
        assertTrue(dateDialog.getDatePicker().getMinDate() <= System.currentTimeMillis());

        ShadowDatePickerDialog shadowDate = shadowOf(dateDialog);
        // Calls the listener directly, bypassing the picker widget; month 4 is Calendar's
        // zero-based May.
        shadowDate.getOnDateSetListenerCallback().onDateSet(dateDialog.getDatePicker(), 2031, 4, 17);
        shadowOf(Looper.getMainLooper()).idle();
        MaterialTimePicker timePicker = (MaterialTimePicker) activity.getSupportFragmentManager().findFragmentByTag("frag");
        assertNotNull(timePicker);
        // Presses the Material time picker's own OK button, as a user would.
        timePicker.requireView().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Calendar picked = Calendar.getInstance();
        // Defaults to 0 when the extra is absent, so a missing extra gives a 1970 date and fails
        // the year check; the time of day is not asserted.
        picked.setTimeInMillis(shadowOf(activity).getResultIntent().getLongExtra("dateandtime", 0L));
        assertEquals(2031, picked.get(Calendar.YEAR));
        assertEquals(4, picked.get(Calendar.MONTH));
        assertEquals(17, picked.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void cancellingTheDateFinishesWithoutAResult() {
        ScheduleDatePickerDialogActivity activity =
                Robolectric.buildActivity(ScheduleDatePickerDialogActivity.class).setup().get();
        // Cancelling the date dialog before any date is set must finish the activity with
        // RESULT_CANCELED.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
