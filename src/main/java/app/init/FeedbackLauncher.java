/*
 * Opens the feedback screen after storing the bottom-navigation flag in the shared feedback
 * preferences, and passes the app name, source screen, version, locale, token and default data as
 * Intent extras. initPreference must be called before startFeedback, because startFeedback throws
 * while the preference field is still null.
 */
package app.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selrabex.common.utilities.feedback.presentation.feedback.view.activity.FeedBackActivity;

import ff.FeedbackPreferences;
import ff.PreferenceKeys;

import qg.Intrinsics;

public final class FeedbackLauncher {
    private FeedbackPreferences preference;

    public final void startFeedback(Activity activity, String fromScreen, String appName, String version, String local, String fcmToken, String defaultData, boolean showBtn) {

        Intrinsics.m(activity, "activity");
        Intrinsics.m(version, "version");
        Intrinsics.m(local, "local");
        // Without an earlier initPreference call this branch throws, so the flag is not stored and
        // no activity is started.
        if (preference == null) {
            Intrinsics.c0("preference");
            throw null;
        }
        String isBottomNav = PreferenceKeys.bottomNavKey();
        FeedbackPreferences.Companion.getPreferences().edit().putBoolean(isBottomNav, showBtn).apply();

        activity.startActivity(new Intent(activity, FeedBackActivity.class).putExtra("app_name", appName).putExtra("from_screen", fromScreen).putExtra("version", version).putExtra("local", local).putExtra("fcmToken", fcmToken).putExtra("defaultData", defaultData));
    }

    public final void initPreference(Context context) {
        Intrinsics.m(context, "context");
        this.preference = new FeedbackPreferences(context);
        this.preference.init();
    }
}
