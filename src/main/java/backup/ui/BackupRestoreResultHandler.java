/*
 * Receives activity results for the backup screen, with the case fixed by the type given at
 * construction. Type 0 passes the result to the restore handler, while any other type handles a
 * folder pick. On success it keeps a lasting grant on the returned tree URI, checks that the
 * folder is the expected backups location, stores its URI under downloadUri, and starts a backup
 * refresh behind a loading dialog. A wrong folder gets an analytics event and a toast, and a
 * cancelled pick is only logged.
 */
package backup.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import core.Analytics;

import dialogs.LoadingDialog;

import kotlin.text.StringsKt;
import androidx.documentfile.provider.DocumentFile;

import app.premium.Toaster;

import prefs.AppPreference;

import kotlin.jvm.internal.Intrinsics;

import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.presenter.backup.activity.BackupActivity;

public final class BackupRestoreResultHandler implements ActivityResultCallback {
    // Selects which of the merged result handlers runs.
    public final int type;
    public final BackupActivity activity;

    public BackupRestoreResultHandler(BackupActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        int type = this.type;
        BackupActivity activity = this.activity;
        switch (type) {
            case 0:
                BackupActivity.handleRestoreResult(activity, (ActivityResult) result);
                return;
            default:
                {
                    ActivityResult activityResult = (ActivityResult) result;
                    // -1 is Activity.RESULT_OK; any other code goes to the havent_allowed event.
                    if (activityResult.getResultCode() == -1) {
                        Analytics.logEvent("allow_perm_access_media", "click", "bckup_rest", true);
                        Intent intent = activityResult.getData();
                        if (intent != null) {
                            Uri data = intent.getData();
                            // Masking with 3 keeps only the read (1) and write (2) grant flags,
                            // the ones takePersistableUriPermission accepts; for example 0x43
                            // becomes 3.
                            int flags = intent.getFlags() & 3;
                            ContentResolver contentResolver = activity.getContentResolver();
                            // An intent with no URI throws NullPointerException here.
                            Intrinsics.checkNotNull(data);
                            // The grant is taken before the folder is checked, so it stays even
                            // when the folder is rejected.
                            contentResolver.takePersistableUriPermission(data, flags);
                            // Only a "messages" tree whose document is named "Backups" is accepted.
                            if (Intrinsics.areEqual(DocumentFile.fromTreeUri(activity,
                                    data).getName(), "Backups")) {
                                String uriString = data.toString();
                                // The match is case-sensitive, since ignoreCase is false.
                                if (StringsKt.contains(uriString, "messages", false)) {
                                    LoadingDialog.show(activity, activity.getResources().getString(R.string.fetch_backup_file));
                                    activity.getAppPreference();
                                    AppPreference.putString("downloadUri", data.toString());
                                    activity.refreshBackups();
                                    return;
                                }
                            }
                            // Reached when either the folder name or the URI text fails; the allow
                            // event above has already been logged by then.
                            Analytics.logEvent("dont_allow_perm_access_media", "click", "bckup_rest", true);
                            String message = activity.getString(R.string.select_correct_restore_folder);
                            Toaster.showToast(activity, message);
                        }
                    } else {
                        Analytics.logEvent("perm_access_media", "havent_allowed", "bckup_rest", true);
                    }
                    return;
                }
        }
    }
}
