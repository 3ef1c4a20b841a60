/*
 * Asks the user to grant a list of permissions for one activity. showPermissionDialog shows a
 * dialog only while at least one permission is not granted. Its callback calls
 * openSettingsOrRequest, which either requests the whole list again or, when Android shows no
 * rationale for the first denied permission, opens this app's details page in system settings.
 */
package app.device;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import sms.app.messages.app.message.box.message.me.R;

import app.premium.AlertDialogBuilder;

public final class PermissionRequester {
    private final Activity activity;
    private final List<String> list;
    /**
     * Always 0, so permission results come back to the activity under request code 0.
     */
    private final int code;

    public PermissionRequester(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
        this.code = 0;
    }

    public static final void openSettingsOrRequest(PermissionRequester permissionRequester) {
        // First permission that is still denied, or "" when none is
        Iterator<String> it = permissionRequester.list.iterator();
        String permission;
        while (true) {
            if (!it.hasNext()) {
                permission = "";
                break;
            }
            permission = it.next();
            if (ContextCompat.checkSelfPermission(permissionRequester.activity, permission) == PackageManager.PERMISSION_DENIED) {
                break;
            }
        }
        // When a rationale is due, the whole list is requested again, not only the denied entry.
        // Otherwise (no rationale, as after "don't ask again") the settings screen below opens.
        if (ActivityCompat.shouldShowRequestPermissionRationale(permissionRequester.activity, permission)) {
            List<String> list = permissionRequester.list;
            ActivityCompat.requestPermissions(permissionRequester.activity, list.toArray(new String[list.size()]), permissionRequester.code);
            return;
        }
        // The settings page opens in a new task, leaves no history entry and stays out of the
        // recents list.
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        // The package: URI selects this app's own details page.
        intent.setData(Uri.parse("package:" + permissionRequester.activity.getPackageName()));
        permissionRequester.activity.startActivity(intent);
    }

    public final void showPermissionDialog(boolean z) {
        String string;
        int i = 0;
        // Granted is 0 and denied is -1, so any denial makes the sum non-zero. For example, one
        // granted and one denied give -1 and the dialog shows, while all granted, or an empty
        // list, give 0 and nothing happens.
        for (String checkSelfPermission : this.list) {
            i += ContextCompat.checkSelfPermission(this.activity, checkSelfPermission);
        }
        if (i != 0) {
            // A true flag chooses the first description text; otherwise the default description is
            // used.
            if (z) {
                string = this.activity.getResources().getString(R.string.permission_dialog_description1);
            } else {
                string = this.activity.getResources().getString(R.string.permission_dialog_description);
            }
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.activity);
            Activity activity = this.activity;
            String title = activity.getResources().getString(R.string.permission_dialog_title);
            String positive = this.activity.getResources().getString(R.string.ok);
            String negative = this.activity.getResources().getString(R.string.button_cancel);
            AlertDialogBuilder.showDialog(alertDialogBuilder, activity, title, string, positive, negative, () -> {
                openSettingsOrRequest(this);
                return Unit.INSTANCE;
            }, null, null, 896);
        }
    }
}
