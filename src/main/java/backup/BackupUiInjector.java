package backup;

import sms.app.messages.app.message.box.message.me.presenter.backup.activity.BackupActivity;

/** Injects BackupActivity's fields from the activity component. */
public interface BackupUiInjector {
    void injectBackupActivity(BackupActivity activity);
}
