/*
 * Base activity for the backup screen that injects its dependencies into BackupActivity once.
 */
package backup.ui;

import app.di.ActivityComponentImpl;

import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity;
import sms.app.messages.app.message.box.message.me.presenter.backup.activity.BackupActivity;

public abstract class InjectableBackupActivity extends MessageBaseActivity {
    private boolean injected = false;

    public InjectableBackupActivity() {
    }

    @Override
    public final void inject() {
        // The flag turns every inject call after the first into a no-op.
        if (!injected) {
            injected = true;
            ActivityComponentImpl appComponent = (ActivityComponentImpl) c();
            // The cast requires this object to be a BackupActivity; any other subclass throws
            // ClassCastException.
            BackupActivity activity = (BackupActivity) this;

            appComponent.injectBackupActivity(activity);
        }
    }

}
