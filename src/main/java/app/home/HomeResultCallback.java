/*
 * An activity-result callback used by home-screen launchers; the action code fixed at construction
 * decides how the returned result is handled. Code 0 re-reads the overlay permission, code 1
 * handles the default-SMS request, and any other code opens a conversation from a notification.
 */
package app.home;

import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import checks.IntrinsicsKt;
import app.core.AppUtilsKt;
import prefs.AppPreference;

import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

public final class HomeResultCallback implements ActivityResultCallback {
    public final int action;
    public final HomeActivity activity;

    public HomeResultCallback(HomeActivity homeActivity, int i) {
        this.action = i;
        this.activity = homeActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.action;

        HomeActivity homeActivity = this.activity;
        switch (i) {
            case 0:
                ActivityResult result = (ActivityResult) obj;
                int i2 = HomeActivity.ZERO_VALUE;

                IntrinsicsKt.checkNotNullParameter(homeActivity, "this$0");
                // The permission is read after the settings screen returns and saved under
                // "notification_quick_reply", so the stored flag matches whether drawing over
                // other apps is now allowed. The result code itself is ignored here.
                boolean canDrawOverlays = Settings.canDrawOverlays(homeActivity);
                homeActivity.refreshQuickReplyState();
                AppPreference.putBoolean("notification_quick_reply", canDrawOverlays);
                break;
            case 1:
                ActivityResult result2 = (ActivityResult) obj;
                int i3 = HomeActivity.ZERO_VALUE;

                IntrinsicsKt.checkNotNullParameter(homeActivity, "this$0");
                // -1 is Activity.RESULT_OK. Any other code, including a cancelled request, is only
                // logged as a cancel.
                if (result2.getResultCode() == -1) {
                    AppUtilsKt.logEventWithPrefix("set_as_default_success", "click", "home", true);
                    homeActivity.onDefaultSmsSet();
                } else {
                    AppUtilsKt.logEventWithPrefix("set_as_default_cancel", "click", "home", true);
                }
                break;
            default:
                ActivityResult result3 = (ActivityResult) obj;
                // This branch ignores the ActivityResult and always opens the conversation,
                // whatever result code came back.
                HomeActivity.openConversationFromNotification(homeActivity);
                break;
        }
    }
}
