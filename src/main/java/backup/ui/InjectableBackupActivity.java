package backup.ui;

import app.di.ActivityComponentImpl;

import h.s_2;

import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity;
import sms.app.messages.app.message.box.message.me.presenter.backup.activity.BackupActivity;

public abstract class InjectableBackupActivity extends MessageBaseActivity {
    /**
     * Ensures injection runs only once, even if injectMembers is called again.
     */
    private boolean injected = false;

    public InjectableBackupActivity() {
        s_2 listener = new s_2(this, 2);
        c.a(listener);
    }

    @Override
    public final void injectMembers() {
        if (!injected) {
            injected = true;
            SingletonComponentImpl appComponent = (SingletonComponentImpl) c();
            // The concrete instance must be a BackupActivity; any other subclass throws
            // ClassCastException here.
            BackupActivity activity = (BackupActivity) this;

            ((ActivityComponentImpl) appComponent).injectBackupActivity(activity);
        }
    }

}
