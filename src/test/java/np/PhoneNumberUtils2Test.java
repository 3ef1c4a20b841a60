/*
 * Checks PhoneNumberUtils2 with the Robolectric Application: two ways of writing one number match,
 * numbers one digit apart do not, and normalize keeps only the digits of a formatted local number.
 */
package np;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneNumberUtils2Test {

    private final PhoneNumberUtils2 utils = new PhoneNumberUtils2(RuntimeEnvironment.getApplication());

    @Test
    public void sameNumberIgnoresFormattingAndCountryCode() {
        // The +1 country code on one side does not prevent the match.
        assertTrue(utils.isSameNumber("+1 650-555-1234", "(650) 555-1234"));
        assertFalse(utils.isSameNumber("6505551234", "6505551235"));
        assertEquals("6505551234", utils.normalize("(650) 555-1234"));
    }
}
