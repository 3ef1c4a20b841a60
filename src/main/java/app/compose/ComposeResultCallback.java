/*
 * One ActivityResultCallback class serves several launchers of the compose screen, with actionId
 * picking the handler. Most ids forward the ActivityResult to a ComposeActivity helper. Id 1
 * resumes scheduling once exact alarms are allowed. Id 6 handles the result logged as
 * set_as_default: on success it logs an event, sets up the SIM selector and runs a chain of sync
 * steps on the activity's syncRepository.
 */
package app.compose;

import android.app.AlarmManager;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import intrinsics.IntrinsicsKt;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

import app.sync.ContactRepository;
import app.sync.SyncRepository;

import app.conversation.actions.ConversationAction;

import app.premium.AlertType;

import app.core.AppUtilsKt;

import paywall.AdCallbacks;

import androidx.core.content.ContextCompat;

import syncing.SyncStarter;

public final class ComposeResultCallback implements ActivityResultCallback {
    public final int actionId;
    public final ComposeActivity activity;

    public ComposeResultCallback(ComposeActivity composeActivity, int actionId) {
        this.actionId = actionId;
        this.activity = composeActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int actionId = this.actionId;
        // Used both as the true value in the exact-alarm check and as the second argument to
        // ComposeActionFunction0.
        int flag = 1;
        ComposeActivity instance = this.activity;
        switch (actionId) {
            case 0:
                ComposeActivity.onChipsResult(instance, (ActivityResult) obj);
                return;
            case 1: {
                ActivityResult activityResult = (ActivityResult) obj;
                int defaultValue = ComposeActivity.DEFAULT_INT2;
                IntrinsicsKt.checkNotNullParameter(instance, "this$0");
                // canScheduleExactAlarms exists only from API 31, so on older releases this branch
                // returns without scheduling.
                if (Build.VERSION.SDK_INT >= 31) {
                    AlarmManager manager = ContextCompat.getSystemService(instance, AlarmManager.class);
                    // Schedules only when the AlarmManager service exists and reports that exact
                    // alarms are allowed. A missing service or a refusal returns silently, and the
                    // activity result itself is never inspected.
                    if ((manager == null || !manager.canScheduleExactAlarms() ? 0 : flag) != 0) {
                        instance.onScheduleClicked();
                        return;
                    }
                    return;
                }
                return;
            }
            case 2:
                ComposeActivity.onScheduleResult(instance, (ActivityResult) obj);
                return;
            case 3:
                ComposeActivity.onPhotoCaptured(instance, (ActivityResult) obj);
                return;
            case 4:
                ComposeActivity.handleImagePickerResult(instance, (ActivityResult) obj);
                return;
            case 5:
                ComposeActivity.onContactPicked(instance, (ActivityResult) obj);
                return;
            case 6: {
                ActivityResult activityResult2 = (ActivityResult) obj;
                int defaultValue = ComposeActivity.DEFAULT_INT2;
                IntrinsicsKt.checkNotNullParameter(instance, "this$0");
                // -1 is Activity.RESULT_OK. Any other code, including a cancel, takes the
                // cancel-logging path below.
                if (activityResult2.getResultCode() == -1) {
                    AppUtilsKt.logEventWithPrefix("set_as_default", "click", "home", true);
                    instance.setupSimSelector(new ComposeActionFunction0(instance, flag));
                    // Each sync step re-reads syncRepository and checks it for null. The order is
                    // resetSync, then messages, then conversations with REFRESH, then SyncStarter
                    // with RELOAD. The ContactRepository casts throw if the repository is another
                    // type.
                    SyncRepository syncRepository = instance.syncRepository;
                    if (syncRepository != null) {
                        ((ContactRepository) syncRepository).resetSync();
                        SyncRepository syncRepository2 = instance.syncRepository;
                        if (syncRepository2 != null) {
                            ((ContactRepository) syncRepository2).syncMessages(AdCallbacks.DEFAULT_APP);
                            SyncRepository syncRepository3 = instance.syncRepository;
                            if (syncRepository3 != null) {
                                ((ContactRepository) syncRepository3).syncConversations(AlertType.DEFAULT, ConversationAction.REFRESH);
                                SyncRepository syncRepository4 = instance.syncRepository;
                                if (syncRepository4 != null) {
                                    SyncStarter.start(syncRepository4, ConversationAction.RELOAD);
                                    return;
                                }
                            }
                        }
                    }
                    // Reached only when syncRepository is null at one of the checks. It throws the
                    // Kotlin uninitialized-property error, and any sync steps that already ran
                    // stay done.
                    IntrinsicsKt.throwUninitializedPropertyAccessException("syncRepository");
                    throw null;
                }
                AppUtilsKt.logEventWithPrefix("set_as_default_cancel", "click", "home", true);
                return;
            }
            // Every id other than 0 to 6 lands here, negative values included.
            default:
                ComposeActivity.onConversationInfoResult(instance, (ActivityResult) obj);
                return;
        }
    }
}
