/*
 * Runs one of four actions for the backup screen as a Kotlin no-argument function, chosen by the
 * type fixed at construction. Type 0 logs and stops a restore; it is the confirm action of the
 * stop dialog built by BackupClickListener type 3. Type 1 hides the ad banner, type 2 shows it,
 * and any other value finishes the activity. invoke is the entry point callers reach through
 * Function0; it runs execute and always returns Unit.
 */
package backup.ui;

import android.view.View;

import core.Analytics;

import databinding.BackupBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import sms.app.messages.app.message.box.message.me.presenter.backup.activity.BackupActivity;

public final class BackupDialogAction extends Lambda implements Function0 {
    // Selects which of the merged actions runs.
    public final int type;
    public final BackupActivity activity;

    public BackupDialogAction(BackupActivity activity, int type) {
        // Zero is the arity passed to Lambda, matching Function0.
        super(0);
        this.type = type;
        this.activity = activity;
    }

    public final void execute() {
        int type = this.type;
        BackupActivity activity = this.activity;
        switch (type) {
            case 0:
                {
                    Analytics.logEvent("restore_cancel", "click", "bckup_rest", true);
                    activity.getViewModel().stopRestore();
                    return;
                }
            case 1:
                {
                    BackupBinding binding = BackupActivity.getBinding(activity);
                    View admobBanner = binding.admobBanner;
                    // Visibility is set only when it differs
                    // from the current value.
                    if (admobBanner.getVisibility() != View.GONE) {
                        admobBanner.setVisibility(View.GONE);
                    }
                    return;
                }
            case 2:
                {
                    BackupBinding binding = BackupActivity.getBinding(activity);
                    View admobBanner = binding.admobBanner;
                    if (admobBanner.getVisibility() != View.VISIBLE) {
                        admobBanner.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            default:
                // Every type other than 0, 1 and 2 ends the screen here.
                activity.finish();
                return;
        }
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                execute();
                return Unit.INSTANCE;
            case 1:
                execute();
                return Unit.INSTANCE;
            case 2:
                execute();
                return Unit.INSTANCE;
            default:
                execute();
                return Unit.INSTANCE;
        }
    }
}
