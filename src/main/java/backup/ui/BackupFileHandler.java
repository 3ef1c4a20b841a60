/*
 * Handles backup-file events for the backup screen as a one-argument Kotlin function whose
 * behaviour is fixed by the type given at construction. Type 0 deletes the given backup, and type
 * 1 asks for confirmation and then hands the file to a restore action. Any other type receives the
 * whole list of backups, sorts it newest first, and refreshes the list view, the last-backup text
 * and its stored preference. Every path reads or writes the activity's backup-file list and
 * adapter, so list changes and adapter notifications must stay paired to keep row positions
 * consistent.
 */
package backup.ui;

import app.actions.DeferredAction;

import androidx.recyclerview.widget.RecyclerView;

import core.Analytics;

import app.premium.AlertDialogBuilder;
import dialogs.LoadingDialog;

import kotlin.collections.CollectionsKt;

import androidx.appcompat.app.AppCompatDialog;

import app.device.DateFormatter;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import prefs.AppPreference;

import kotlin.jvm.internal.Lambda;

import sms.app.messages.app.message.box.message.base_module.model.BackupFile;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.presenter.backup.activity.BackupActivity;

public final class BackupFileHandler extends Lambda implements Function1 {
    // Selects which of the merged handlers runs.
    public final int type;
    public final BackupActivity activity;

    public BackupFileHandler(BackupActivity activity, int type) {
        // One is the arity passed to Lambda, matching Function1.
        super(1);
        this.type = type;
        this.activity = activity;
    }

    public final void handle(BackupFile file) {
        int type = this.type;
        BackupActivity activity = this.activity;
        switch (type) {
            case 0:
                {
                    Analytics.logEvent("delete_backup", "click", "bckup_rest", true);
                    // The position is found before removal so the adapter can be told exactly
                    // which row went. If the file is not in the list, the list and adapter are
                    // left alone, but the delete and refresh below still run.
                    int indexOf = BackupActivity.getBackupFiles(activity).indexOf(file);
                    if (indexOf != -1) {
                        BackupActivity.getBackupFiles(activity).remove(indexOf);
                        RecyclerView.Adapter backupAdapter = BackupActivity.getBackupAdapter(activity);
                        backupAdapter.notifyItemRemoved(indexOf);
                    }
                    // The view model deletes by path whether or not the file was in the local
                    // list, and refreshBackups follows the delete.
                    activity.getViewModel().deleteBackup(file.getPath());
                    activity.refreshBackups();
                    return;
                }
            default:
                {
                    // The list dialog, if open, is closed first so the confirmation does not
                    // appear on top of it.
                    AppCompatDialog backupsDialog = BackupActivity.getBackupsDialog(activity);
                    if (backupsDialog != null) {
                        backupsDialog.dismiss();
                    }
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
                    String title = activity.getResources().getString(R.string.backup_restore_confirm_title);
                    String message = activity.getResources().getString(R.string.backup_restore_confirm_message);
                    String positive = activity.getResources().getString(R.string.backup_restore_title);
                    String negative = activity.getResources().getString(R.string.button_cancel);
                    // The positive action is a DeferredAction that carries the chosen file, so the
                    // restore target travels with the dialog.
                    AlertDialogBuilder.show$default(dialogBuilder, activity, title, message, positive, negative,
                            new DeferredAction(2, activity, file), null, null, 1920);
                    return;
                }
        }
    }

    @Override
    public final Object invoke(Object value) {
        switch (type) {
            case 0:
                handle((BackupFile) value);
                return Unit.INSTANCE;
            case 1:
                handle((BackupFile) value);
                return Unit.INSTANCE;
            default:
                {
                    List backupFiles = (List) value;
                    BackupActivity activity = this.activity;
                    BackupActivity.getBackupFiles(activity).clear();
                    // The list is cleared and refilled in place instead of being replaced. The
                    // comparator puts b before a, so dates 100, 300 and 200 end up as 300, 200,
                    // 100.
                    BackupActivity.getBackupFiles(activity).addAll((Collection) CollectionsKt.sortedWith((Iterable<BackupFile>) backupFiles, (a, b) -> Long.compare(b.getDate(), a.getDate())));
                    // After sorting, the first entry is the newest backup, and an empty list
                    // yields null.
                    BackupFile file = (BackupFile) CollectionsKt.firstOrNull(BackupActivity.getBackupFiles(activity));
                    Long lastBackup;
                    if (file != null) {
                        lastBackup = file.getDate();
                    } else {
                        lastBackup = null;
                    }
                    String lastBackupText;
                    // With no backups the text is the never string; otherwise the newest date goes
                    // through the activity's date formatter.
                    if (lastBackup == null) {
                        lastBackupText = activity.getResources().getString(R.string.backup_never);
                    } else {
                        DateFormatter dateFormatter = activity.dateFormatter;
                        lastBackupText = dateFormatter.format(lastBackup);
                    }
                    RecyclerView.Adapter backupAdapter = BackupActivity.getBackupAdapter(activity);
                    // The whole contents changed, so the adapter is told to redraw everything
                    // rather than single rows.
                    backupAdapter.notifyDataSetChanged();
                    // With no backups left, an open backups dialog is dismissed since it would
                    // have nothing to list.
                    if (BackupActivity.getBackupFiles(activity).isEmpty()) {
                        AppCompatDialog backupsDialog = BackupActivity.getBackupsDialog(activity);
                        if (backupsDialog != null) {
                            backupsDialog.dismiss();
                        }
                    }
                    activity.getAppPreference();
                    // The text is stored under LAST_BACKUP and pushed to the screen. The loading
                    // dialog, shown before refreshBackups in BackupRestoreResultHandler, is hidden
                    // last.
                    AppPreference.putString("LAST_BACKUP", lastBackupText);
                    activity.setLastBackup(lastBackupText);
                    LoadingDialog.hide();
                    return Unit.INSTANCE;
                }
        }
    }
}
