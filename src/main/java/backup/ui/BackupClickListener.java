/*
 * Routes clicks on the backup screen to one of six behaviours, picked by the type given at
 * construction. Type 0 starts a backup, 1 handles the restore button, 2 loads the backup list in
 * the background, 3 asks before stopping a restore, and 4 logs and stops a running backup. Any
 * other value acts as back. Each case reads only the activity held in the field.
 */
package backup.ui;

import android.view.View;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import core.Analytics;
import app.core.AppUtils;

import app.premium.AlertDialogBuilder;

import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.presenter.backup.activity.BackupActivity;

public final class BackupClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs.
    public final int type;
    public final BackupActivity activity;

    public BackupClickListener(BackupActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        BackupActivity activity = this.activity;
        switch (type) {
            case 0:
                BackupActivity.startBackup(activity);
                return;
            case 1:
                BackupActivity.onRestoreClick(activity);
                return;
            case 2:
                {
                    // The load runs on the background scope with a null continuation. launch binds
                    // a fresh LoadBackupsJob through create, and that job switches back to the
                    // main scope before it hands anything to the UI.
                    BuildersKt.launch(AppUtils.getBackgroundScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadBackupsJob(activity, null));
                    return;
                }
            case 3:
                {
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
                    String title = activity.getResources().getString(R.string.backup_restore_stop_title);
                    String message = activity.getResources().getString(R.string.backup_restore_stop_message);
                    String positive = activity.getResources().getString(R.string.button_stop);
                    String negative = activity.getResources().getString(R.string.button_cancel);
                    // The positive action is BackupDialogAction type 0, which logs the cancel and
                    // stops the restore through the view model.
                    AlertDialogBuilder.show$default(dialogBuilder, activity, title, message, positive, negative,
                            new BackupDialogAction(activity, 0), null, null, 1920);
                    return;
                }
            case 4:
                {
                    Analytics.logEvent("backup_cancel", "click", "bckup_rest", true);
                    activity.getViewModel().stopBackup();
                    return;
                }
            default:
                // Any type outside 0 to 4, including negatives, falls through to the back handler.
                BackupActivity.onBackClick(activity);
                return;
        }
    }
}
