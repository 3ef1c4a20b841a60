/*
 * Checks, under the en-rUS locale, that DateFormatter.formatDate picks one of three shapes by a
 * timestamp's age. The current time gives a clock time with AM or PM, another day of the current
 * year gives a short month and day, and an earlier year gives month, day and year.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import prefs.AppPreference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "en-rUS")
public class DateFormatterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DateFormatter formatter = new DateFormatter(context, new AppPreference(context));

    @Test
    public void listDateIsTheTimeTodayTheDayThisYearAndTheFullDateBefore() {
        Calendar now = Calendar.getInstance();
        // The pattern allows a one- or two-digit hour and any non-word separator before AM or PM.
        assertTrue(formatter.formatDate(now.getTimeInMillis()).matches("\\d{1,2}:\\d{2}\\W+[AP]M"));

        Calendar thisYear = Calendar.getInstance();
        // Noon on January 1 of this year, or January 2 when today is January 1, so the date is
        // never today yet stays in the same year.
        thisYear.set(now.get(Calendar.YEAR), Calendar.JANUARY, now.get(Calendar.DAY_OF_YEAR) == 1 ? 2 : 1, 12, 0);
        String day = now.get(Calendar.DAY_OF_YEAR) == 1 ? "Jan 2" : "Jan 1";
        assertEquals(day, formatter.formatDate(thisYear.getTimeInMillis()));

        Calendar lastYear = Calendar.getInstance();
        lastYear.set(now.get(Calendar.YEAR) - 1, Calendar.MARCH, 5, 12, 0);
        assertEquals("Mar 5, " + (now.get(Calendar.YEAR) - 1), formatter.formatDate(lastYear.getTimeInMillis()));
    }
}
