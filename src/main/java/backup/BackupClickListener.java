/*
 * Click listener for one backup list row that sends a tap to BackupListAdapter. Action 0 goes to
 * onDeleteClicked and any other value goes to onBackupClicked, each with the BackupFile captured
 * at construction.
 */
package backup;

import android.view.View;

import sms.app.messages.app.message.box.message.base_module.model.BackupFile;

public final class BackupClickListener implements View.OnClickListener {
    public final int action;
    public final BackupFile backup;
    public final BackupListAdapter owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        BackupFile backupFile = this.backup;
        BackupListAdapter backupListAdapter = this.owner;
        // Any action other than 0 takes the default branch, so the adapter's value 1 and any
        // unexpected value both select the backup.
        switch (i) {
            case 0:
                BackupListAdapter.onDeleteClicked(backupListAdapter, backupFile);
                return;
            default:
                BackupListAdapter.onBackupClicked(backupListAdapter, backupFile);
                return;
        }
    }

    public BackupClickListener(BackupListAdapter backupListAdapter, BackupFile backupFile, int i) {
        this.action = i;
        this.owner = backupListAdapter;
        this.backup = backupFile;
    }
}
