/*
 * Builds a DatePickerDialog2 in month-and-year mode and presets March of last year. It shows the
 * AlertDialog the picker exposes and presses OK, then expects the callback to receive exactly that
 * year and month.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import datepicker.DatePickerDialog2;
import datepicker.DatePickerMode;
import kotlin.Unit;

/** The filter sheet's month/year picker hands back the preselected month and year on OK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePickerDialog2Test {

    @Test
    public void okPassesTheSelectedYearAndMonth() {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        int[] picked = new int[2];
        // The callback stores year and month into picked; the two trailing zeros are passed as
        // given.
        DatePickerDialog2 picker = new DatePickerDialog2(app, (y, m) -> { picked[0] = y; picked[1] = m; return Unit.INSTANCE; }, 0, 0);
        picker.setMode(DatePickerMode.MONTH_AND_YEAR);
        picker.setTitleFormat();
        picker.setSelectedMonth(Calendar.MARCH);
        picker.setSelectedYear(year);
        // Cast to AlertDialog so OK can be pressed through its positive button.
        AlertDialog dialog = (AlertDialog) picker.getDatePicker();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted to the main looper before the values are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(year, picked[0]);
        // The month arrives as Calendar's zero-based constant, not as 3.
        assertEquals(Calendar.MARCH, picked[1]);
    }
}
