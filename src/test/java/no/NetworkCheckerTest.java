/*
 * Robolectric checks of NetworkChecker built on the test's plain Application. One test grants the
 * SMS role through the RoleManager shadow and expects the default-SMS check to go from false to
 * true. The other grants READ_SMS and SEND_SMS first, then READ_CONTACTS, to show that the SMS
 * check passes on the first pair while the overall requirement also waits for contacts.
 */
package no;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.role.RoleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkCheckerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NetworkChecker checker = new NetworkChecker(app);

    @Test
    public void defaultSmsAppIsTheSmsRoleHolder() {
        assertFalse(checker.isDefaultSmsApp());
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_SMS);
        assertTrue(checker.isDefaultSmsApp());
    }

    @Test
    public void requiredPermissionsAreSmsAndContacts() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
        assertTrue(checker.hasSmsPermissions());
        assertFalse(checker.hasRequiredPermissions());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertTrue(checker.hasRequiredPermissions());
    }
}
