/*
 * Holds preference key strings in private static fields behind getters, and two int constants.
 * getPICTURE_PREFS, getPicturePrefs and getPrefsName all return the same field.
 */
package paywall;

public abstract class PrefKeysKt {
    private static String PICTURE_PREFS = "PICTURE_PREFS";
    public static final int defaultFlag = 0;
    /**
     * STATE is a compile-time copy of defaultFlag, so both equal 0, and changing defaultFlag
     * changes STATE.
     */
    public static final int STATE = defaultFlag;
    private static String in_app_subscription_setup_failed = "in_app_subscription_setup_failed";
    private static String is_remove_ads = "is_remove_ads";
    private static String pro_app_key = "start_like_pro";

    public static final String getPICTURE_PREFS() {
        return PICTURE_PREFS;
    }

    public static final String getPicturePrefs() {
        return PICTURE_PREFS;
    }

    public static final String getPrefsName() {
        return PICTURE_PREFS;
    }

    public static final String getInAppSubscriptionSetupFailed() {
        return in_app_subscription_setup_failed;
    }

    public static final String getIn_app_subscription_setup_failed() {
        return in_app_subscription_setup_failed;
    }
}
