package app.backup;

import android.content.Context;

import app.firebase.FirebaseManager;
import prefs.AppPreference;
import sms.app.messages.app.message.box.message.me.presenter.setting.autodelete.AutoDeleteService;

/**
 * Static entry points that make sure FirebaseManager is set up before remote config is read or an
 * event is logged. Instances carry nothing: kind and arity only name the call site that made one.
 */
public final class AdAnalytics {
    public final int kind;
    public final int arity;

    public AdAnalytics(int kind, int arity) {
        this.kind = kind;
        this.arity = arity;
    }

    public static void initialize() {
        FirebaseManager.Companion.ensureInitialized();
    }

    public static void ensureInitialized() {
        FirebaseManager.Companion.ensureInitialized();
    }

    /** Called before an ad is shown; the ad's remote-config switches need FirebaseManager. */
    public static void trackAdShown() {
        FirebaseManager.Companion.ensureInitialized();
    }

    /** Called before a banner is requested; its remote-config switch needs FirebaseManager. */
    public static void trackBannerLoad() {
        FirebaseManager.Companion.ensureInitialized();
    }

    /** Called before an ad is requested; the request reads the ad's remote-config switches. */
    public static void logAdRequest() {
        FirebaseManager.Companion.ensureInitialized();
    }

    public static FirebaseManager.Companion getFirebaseManager() {
        FirebaseManager.Companion.ensureInitialized();
        return FirebaseManager.Companion;
    }

    /**
     * After the clock, date or time zone changed (TimeChangeJobService) and on the daily run: the
     * auto-delete pass runs again against the new time and the daily run is re-armed, unless
     * auto-delete is off.
     */
    public static void reschedule(Context context) {
        new AppPreference(context).init();
        if (AppPreference.getInt(0, "autoDelete") != 0) {
            AutoDeleteService.startAutoDelete(context);
        }
    }

    /**
     * Sends the rate-us feedback [payload] with the stored token (FeedbackClient): a rejected
     * token runs onTokenRetry, anything else closes the dialog and runs onDone.
     */
    public static void sendFeedback(Context context, com.google.gson.JsonObject payload, String token, android.app.Dialog dialog,
            kotlin.jvm.functions.Function0<?> onTokenRetry, kotlin.jvm.functions.Function0<?> onDone) {
        feedback.FeedbackClient.sendFeedback(context, payload, token, dialog, onTokenRetry, onDone);
    }

    /**
     * The same feedback sent again with a freshly issued token; placement names the dialog it came
     * from. There is no further retry.
     */
    public static void showAd(Context context, com.google.gson.JsonObject payload, String token, android.app.Dialog dialog,
            premium.PremiumPlacement placement, kotlin.jvm.functions.Function0<?> onDone) {
        feedback.FeedbackClient.sendFeedback(context, payload, token, dialog, null, onDone);
    }
}
