/*
 * Drives PermissionRequester on a Robolectric activity. With a permission denied,
 * showPermissionDialog shows an AlertDialog whose positive button opens the app's details settings
 * page and makes no runtime permission request. With every listed permission granted, no dialog
 * appears. Each test idles the main looper after an action so queued UI work runs before the
 * assertions.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The permission dialog of the backup and gallery screens (PermissionRequester). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionRequesterTest {

    private AppCompatActivity startActivity() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The AppCompat theme is set before any dialog is built, since AppCompat's AlertDialog
        // needs an AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return activity;
    }

    @Test
    public void deniedPermissionShowsTheDialogAndOkOpensTheAppsSettings() {
        AppCompatActivity activity = startActivity();
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_SMS);

        new PermissionRequester(activity, Arrays.asList(Manifest.permission.READ_SMS)).showPermissionDialog(true);
        // Runs work queued on the main looper so the dialog is showing before ShadowDialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The settings page is opened with the app's own package as data, so it lands on this
        // app's details.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        // No runtime request was made: the denied case only sends the user to settings.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void allPermissionsGrantedShowsNoDialog() {
        AppCompatActivity activity = startActivity();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);

        new PermissionRequester(activity, Arrays.asList(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS))
                .showPermissionDialog(false);
        shadowOf(Looper.getMainLooper()).idle();

        // Null because no dialog was shown at any point during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
