/*
 * Holds process-wide paywall settings in static fields: paired dark and light colors, image ids
 * and URLs, texts, callbacks and image loaders. Setters store the values and getters read them
 * later, so a getter called before its setter returns the initial 0, "" or null. Each themed
 * getter chooses between its dark and light field by the single use_dark_mode flag, so calling
 * setUseDarkMode switches every themed getter at once. isValidText and sanitizeText apply the same
 * trim-and-"null" test. trackPaywallEvent turns a paywall event into an analytics call, and does
 * so only after setEventListener has stored a non-null listener.
 */
package paywall;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.selrabex.common.utilities.subscription.customview.CustomTextView;

import strings.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import app.core.AppUtilsKt;

import imageloading.ImageLoaderDefaults;

import runtime.IntrinsicsKt;

import sms.app.messages.app.message.box.message.me.R;

public abstract class PaywallConfigKt {
    public static final int defaultZero = 0;
    /**
     * Every int color and image field stays 0 until its setter runs, so a screen built before
     * configuration gets 0 from the getter.
     */
    private static int background_color_dark = 0;
    private static int background_color_light = 0;
    private static int background_image_dark = 0;
    private static int background_image_light = 0;
    /**
     * URL fields start as "" rather than null, and their setters pass the argument to
     * checkNotNullParameter before storing it.
     */
    private static String background_url_dark = "";
    private static String background_url_light = "";
    private static int button_color_dark = 0;
    private static int button_color_light = 0;
    private static int button_text_color_dark = 0;
    private static int button_text_color_light = 0;
    /**
     * Callback and listener fields start null, so code that reads them through the getters has to
     * handle null before invoking them.
     */
    private static Function1<? super Activity, Unit> destroy_callBack = null;
    private static int diamond_image_dark = 0;
    private static int diamond_image_light = 0;
    /**
     * Unlike the diamond URLs, diamond_pos starts null and its setter does no null check.
     */
    private static String diamond_pos = null;
    private static String diamond_url_dark = "";
    private static String diamond_url_light = "";
    private static PaywallEventListener event_listener = null;
    private static boolean finish_on_cancel = false;
    private static int font_color_default_dark = 0;
    private static int font_color_default_light = 0;
    private static int font_color_normal_dark = 0;
    private static int font_color_normal_light = 0;
    private static int font_color_offer_dark = 0;
    private static int font_color_offer_light = 0;
    private static String jsonSlider_data = null;
    private static String jsonSubscription_plan = null;
    /**
     * launch_from starts as "", but setLaunchFrom has no null check, so getLaunchFrom can still
     * return null after a setter call.
     */
    private static String launch_from = "";
    private static PurchaseListener mPurchaseListener = null;
    private static PurchaseListener mPurchaseListenerForInternalPaywall = null;
    private static String main_title = null;
    private static int no_internet_image_dark = 0;
    private static int no_internet_image_light = 0;
    private static Function1<? super Long, Unit> notification_callback = null;
    private static String privacyPolicy_url = null;
    private static boolean set_system_font = false;
    private static int slider_desc_color_dark = 0;
    private static int slider_desc_color_light = 0;
    private static int slider_title_color_dark = 0;
    private static int slider_title_color_light = 0;
    private static Function1<? super Activity, Unit> splash_destroy_callback = null;
    private static int status_bar_color_dark = 0;
    private static int status_bar_color_light = 0;
    private static String sub_title = null;
    private static int sub_title_color_dark = 0;
    private static int sub_title_color_light = 0;
    private static String subscription_note = null;
    private static int title_color_dark = 0;
    private static int title_color_light = 0;
    /**
     * The getters here read only use_dark_mode to pick values; use_system_mode is stored and
     * returned by getUseSystemMode but does not affect any getter in this class.
     */
    private static boolean use_dark_mode = false;
    private static boolean use_system_mode = false;
    /**
     * Both image loaders start from ImageLoaderDefaults, so their getters return those defaults
     * until a setter replaces them. The setters also accept null.
     */
    private static Function3<? super ImageView, ? super String, ? super Integer, Unit> simple_image_loader = ImageLoaderDefaults.SIMPLE_LOADER;
    private static Function3<? super ImageView, ? super String, ? super Integer, Unit> slider_image_loader = ImageLoaderDefaults.SLIDER_LOADER;
    /**
     * Starts as AdCallbacks.LOAD_DATA_DEFAULT, which setLoadDataIfInternetWasGoneFromStart
     * replaces.
     */
    private static Function0<Unit> load_data_if_internet_was_gone_from_start = AdCallbacks.LOAD_DATA_DEFAULT;

    /**
     * Reads the mode flag once, at call time. A view colored earlier keeps its color if the flag
     * changes later, until this is called again.
     */
    public static final void applyDefaultFontColor(AppCompatTextView view) {
        view.setTextColor(use_dark_mode ? font_color_default_dark : font_color_default_light);
    }

    public static final void applyNormalFontColor(CustomTextView view) {
        view.setTextColor(use_dark_mode ? font_color_normal_dark : font_color_normal_light);
    }

    public static final void applyOfferFontColor(CustomTextView view) {
        view.setTextColor(use_dark_mode ? font_color_offer_dark : font_color_offer_light);
    }

    public static final int getBackgroundColor() {
        return use_dark_mode ? background_color_dark : background_color_light;
    }

    /**
     * The context goes only to checkNotNullParameter and plays no part in which id is returned;
     * the same holds for the other getters that take a Context.
     */
    public static final int getBackgroundImage(Context context) {
        IntrinsicsKt.checkNotNullParameter(context, "<this>");
        return use_dark_mode ? background_image_dark : background_image_light;
    }

    public static final String getBackgroundUrl(Context context) {
        IntrinsicsKt.checkNotNullParameter(context, "<this>");
        return use_dark_mode ? background_url_dark : background_url_light;
    }

    public static final int getButtonColor() {
        return use_dark_mode ? button_color_dark : button_color_light;
    }

    public static final Function1<? super Activity, Unit> getDestroyCallBack() {
        return destroy_callBack;
    }

    public static final int getDiamondImage(Context context) {
        IntrinsicsKt.checkNotNullParameter(context, "<this>");
        return use_dark_mode ? diamond_image_dark : diamond_image_light;
    }

    public static final String getDiamondPos() {
        return diamond_pos;
    }

    public static final String getDiamondUrl(Context context) {
        IntrinsicsKt.checkNotNullParameter(context, "<this>");
        return use_dark_mode ? diamond_url_dark : diamond_url_light;
    }

    public static final boolean getFinishOnCancel() {
        return finish_on_cancel;
    }

    // The timer is kept as a view tag on the pager.
    public static final InfiniteScrollTimer getInfiniteTimer(ViewPager2 pager) {
        Object tag = pager.getTag(R.id.infinite_timer);
        return tag instanceof InfiniteScrollTimer ? (InfiniteScrollTimer) tag : null;
    }

    public static final String getJsonSliderData() {
        return jsonSlider_data;
    }

    public static final String getLaunchFrom() {
        return launch_from;
    }

    public static final Function0<Unit> getLoadDataIfInternetWasGoneFromStart() {
        return load_data_if_internet_was_gone_from_start;
    }

    public static final String getMainTitle() {
        return main_title;
    }

    public static final int getNoInternetImage(Context context) {
        IntrinsicsKt.checkNotNullParameter(context, "<this>");
        return use_dark_mode ? no_internet_image_dark : no_internet_image_light;
    }

    public static final Function1<? super Long, Unit> getNotificationCallback() {
        return notification_callback;
    }

    public static final String getPrivacyPolicyUrl() {
        return privacyPolicy_url;
    }

    public static final PurchaseListener getPurchaseListener() {
        return mPurchaseListener;
    }

    public static final PurchaseListener getPurchaseListenerForInternalPaywall() {
        return mPurchaseListenerForInternalPaywall;
    }

    public static final boolean getSetSystemFont() {
        return set_system_font;
    }

    public static final Function3<? super ImageView, ? super String, ? super Integer, Unit> getSimpleImageLoader() {
        return simple_image_loader;
    }

    /**
     * Unlike getSubTitleColor, this getter and getSliderTitleColor do not pass the context to
     * checkNotNullParameter.
     */
    public static final int getSliderDescColor(Context context) {
        return use_dark_mode ? slider_desc_color_dark : slider_desc_color_light;
    }

    public static final Function3<? super ImageView, ? super String, ? super Integer, Unit> getSliderImageLoader() {
        return slider_image_loader;
    }

    public static final int getSliderTitleColor(Context context) {
        return use_dark_mode ? slider_title_color_dark : slider_title_color_light;
    }

    public static final Function1<? super Activity, Unit> getSplashDestroyCallback() {
        return splash_destroy_callback;
    }

    public static final int getStatusBarColor() {
        return use_dark_mode ? status_bar_color_dark : status_bar_color_light;
    }

    public static final String getSubTitle() {
        return sub_title;
    }

    public static final int getSubTitleColor(Context context) {
        IntrinsicsKt.checkNotNullParameter(context, "<this>");
        return use_dark_mode ? sub_title_color_dark : sub_title_color_light;
    }

    public static final String getSubscriptionNote() {
        return subscription_note;
    }

    public static final int getTitleColor() {
        return use_dark_mode ? title_color_dark : title_color_light;
    }

    public static final boolean getUseSystemMode() {
        return use_system_mode;
    }

    // Blank text and the literal "null" count as not valid.
    public static final boolean isValidText(String text) {
        // Example: "  null " trims to "null" and returns false, "   " trims to "" and returns
        // false, and " ok " returns true.
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        return !IntrinsicsKt.areEqual(trimmed, "null") && trimmed.length() != 0;
    }

    // Returns the text unchanged when valid, otherwise an empty string.
    public static String sanitizeText(String text) {
        // This repeats the test in isValidText inline, so a change to one needs the same change in
        // the other. Example: " hi " is returned with its spaces intact, while "null" or null
        // gives "".
        if (text != null) {
            String trimmed = text.trim();
            if (!IntrinsicsKt.areEqual(trimmed, "null") && trimmed.length() != 0) {
                return text;
            }
        }
        return "";
    }

    public static final void setBackgroundColorDark(int backgroundColorDark) {
        background_color_dark = backgroundColorDark;
    }

    public static final void setBackgroundColorLight(int backgroundColorLight) {
        background_color_light = backgroundColorLight;
    }

    public static final void setBackgroundImageDark(int backgroundImageDark) {
        background_image_dark = backgroundImageDark;
    }

    public static final void setBackgroundImageLight(int backgroundImageLight) {
        background_image_light = backgroundImageLight;
    }

    public static final void setBackgroundUrlDark(String backgroundUrlDark) {
        IntrinsicsKt.checkNotNullParameter(backgroundUrlDark, "<set-?>");
        background_url_dark = backgroundUrlDark;
    }

    public static final void setBackgroundUrlLight(String backgroundUrlLight) {
        IntrinsicsKt.checkNotNullParameter(backgroundUrlLight, "<set-?>");
        background_url_light = backgroundUrlLight;
    }

    public static final void setButtonColorDark(int buttonColorDark) {
        button_color_dark = buttonColorDark;
    }

    public static final void setButtonColorLight(int buttonColorLight) {
        button_color_light = buttonColorLight;
    }

    public static final void setButtonTextColorDark(int buttonTextColorDark) {
        button_text_color_dark = buttonTextColorDark;
    }

    public static final void setButtonTextColorLight(int buttonTextColorLight) {
        button_text_color_light = buttonTextColorLight;
    }

    public static final void setDestroyCallBack(Function1<? super Activity, Unit> destroyCallBack) {
        destroy_callBack = destroyCallBack;
    }

    public static final void setDiamondImageDark(int diamondImageDark) {
        diamond_image_dark = diamondImageDark;
    }

    public static final void setDiamondImageLight(int diamondImageLight) {
        diamond_image_light = diamondImageLight;
    }

    public static final void setDiamondPos(String diamondPos) {
        diamond_pos = diamondPos;
    }

    public static final void setDiamondUrlDark(String diamondUrlDark) {
        IntrinsicsKt.checkNotNullParameter(diamondUrlDark, "<set-?>");
        diamond_url_dark = diamondUrlDark;
    }

    public static final void setDiamondUrlLight(String diamondUrlLight) {
        IntrinsicsKt.checkNotNullParameter(diamondUrlLight, "<set-?>");
        diamond_url_light = diamondUrlLight;
    }

    public static final void setEventListener(PaywallEventListener eventListener) {
        event_listener = eventListener;
    }

    public static final void setFinishOnCancel(boolean finishOnCancel) {
        finish_on_cancel = finishOnCancel;
    }

    public static final void setFontColorDefaultDark(int fontColorDefaultDark) {
        font_color_default_dark = fontColorDefaultDark;
    }

    public static final void setFontColorDefaultLight(int fontColorDefaultLight) {
        font_color_default_light = fontColorDefaultLight;
    }

    public static final void setFontColorNormalDark(int fontColorNormalDark) {
        font_color_normal_dark = fontColorNormalDark;
    }

    public static final void setFontColorNormalLight(int fontColorNormalLight) {
        font_color_normal_light = fontColorNormalLight;
    }

    public static final void setFontColorOfferDark(int fontColorOfferDark) {
        font_color_offer_dark = fontColorOfferDark;
    }

    public static final void setFontColorOfferLight(int fontColorOfferLight) {
        font_color_offer_light = fontColorOfferLight;
    }

    public static final void setJsonSliderData(String jsonSliderData) {
        jsonSlider_data = jsonSliderData;
    }

    public static final void setJsonSubscriptionPlan(String jsonSubscriptionPlan) {
        jsonSubscription_plan = jsonSubscriptionPlan;
    }

    public static final void setLaunchFrom(String launchFrom) {
        launch_from = launchFrom;
    }

    public static final void setLoadDataIfInternetWasGoneFromStart(Function0<Unit> loadData) {
        load_data_if_internet_was_gone_from_start = loadData;
    }

    public static final void setMainTitle(String mainTitle) {
        main_title = mainTitle;
    }

    public static final void setNoInternetImageDark(int noInternetImageDark) {
        no_internet_image_dark = noInternetImageDark;
    }

    public static final void setNoInternetImageLight(int noInternetImageLight) {
        no_internet_image_light = noInternetImageLight;
    }

    public static final void setNotificationCallback(Function1<? super Long, Unit> notificationCallback) {
        notification_callback = notificationCallback;
    }

    public static final void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        privacyPolicy_url = privacyPolicyUrl;
    }

    public static final void setPurchaseListener(app.core.PurchaseCallbacks purchaseListener) {
        mPurchaseListener = purchaseListener;
    }

    public static final void setPurchaseListenerForInternalPaywall(paywall.ui.PurchaseCallbacks purchaseListenerForInternalPaywall) {
        mPurchaseListenerForInternalPaywall = purchaseListenerForInternalPaywall;
    }

    public static final void setSetSystemFont(boolean setSystemFont) {
        set_system_font = setSystemFont;
    }

    public static final void setSimpleImageLoader(Function3<? super ImageView, ? super String, ? super Integer, Unit> simpleImageLoader) {
        simple_image_loader = simpleImageLoader;
    }

    public static final void setSliderDescColorDark(int sliderDescColorDark) {
        slider_desc_color_dark = sliderDescColorDark;
    }

    public static final void setSliderDescColorLight(int sliderDescColorLight) {
        slider_desc_color_light = sliderDescColorLight;
    }

    public static final void setSliderImageLoader(Function3<? super ImageView, ? super String, ? super Integer, Unit> sliderImageLoader) {
        slider_image_loader = sliderImageLoader;
    }

    public static final void setSliderTitleColorDark(int sliderTitleColorDark) {
        slider_title_color_dark = sliderTitleColorDark;
    }

    public static final void setSliderTitleColorLight(int sliderTitleColorLight) {
        slider_title_color_light = sliderTitleColorLight;
    }

    public static final void setSplashDestroyCallback(Function1<? super Activity, Unit> splashDestroyCallback) {
        splash_destroy_callback = splashDestroyCallback;
    }

    public static final void setStatusBarColorDark(int statusBarColorDark) {
        status_bar_color_dark = statusBarColorDark;
    }

    public static final void setStatusBarColorLight(int statusBarColorLight) {
        status_bar_color_light = statusBarColorLight;
    }

    public static final void setSubTitle(String subTitle) {
        sub_title = subTitle;
    }

    public static final void setSubTitleColorDark(int subTitleColorDark) {
        sub_title_color_dark = subTitleColorDark;
    }

    public static final void setSubTitleColorLight(int subTitleColorLight) {
        sub_title_color_light = subTitleColorLight;
    }

    public static final void setSubscriptionNote(String subscriptionNote) {
        subscription_note = subscriptionNote;
    }

    public static final void setTitleColorDark(int titleColorDark) {
        title_color_dark = titleColorDark;
    }

    public static final void setTitleColorLight(int titleColorLight) {
        title_color_light = titleColorLight;
    }

    public static final void setUseDarkMode(boolean useDarkMode) {
        use_dark_mode = useDarkMode;
    }

    public static final void setUseSystemMode(boolean useSystemMode) {
        use_system_mode = useSystemMode;
    }

    /**
     * key is not null-checked because it is read only in the "fail" branch of paramKey; there a
     * null key is concatenated as the text "null".
     */
    public static final void trackPaywallEvent(String eventName, String paramName, String paramValue, String key) {
        IntrinsicsKt.checkNotNullParameter(eventName, "eventName");
        IntrinsicsKt.checkNotNullParameter(paramName, "paramName");
        IntrinsicsKt.checkNotNullParameter(paramValue, "paramValue");
        // With no listener stored, the call returns without logging anything.
        if (event_listener != null) {
            // Parameters whose name contains "load" go to logEventWithFlags unchanged. The last
            // flag is true only when eventName contains "plans_count", and the early return skips
            // the suffix mapping below.
            if (StringUtils.contains(paramName, "load", false)) {
                AppUtilsKt.logEventWithFlags(eventName, paramName, paramValue, false, StringUtils.contains(eventName, "plans_count", false));
                return;
            }
            // The checks run in a fixed order: opened/closed, success, dismiss, fail, click,
            // button, then the plain form. The first match wins, so a name holding both "click"
            // and "fail" takes the "_f_" form, and one holding both "opened" and "closed" gets
            // "o". Example: eventName "paywall", paramName "opened", paramValue "home" gives
            // "paywall_o_from_home". paramName "purchase_success" with value "monthly" gives
            // "paywall_s_monthly".
            String finalValue = (StringUtils.contains(paramName, "closed", true) || StringUtils.contains(paramName, "opened", true)) ? eventName + "_" + (StringUtils.contains(paramName, "opened", true) ? "o" : "c") + "_from_" + paramValue : StringUtils.contains(paramName, "success", true) ? eventName + "_s_" + paramValue : StringUtils.contains(paramName, "dismiss", true) ? eventName + "_d_" + paramValue : StringUtils.contains(paramName, "fail", true) ? eventName + "_f_" + paramValue : StringUtils.contains(paramName, "click", true) ? eventName + "_c_" + paramValue : StringUtils.contains(paramName, "button", true) ? eventName + "_b_" + paramValue : eventName + "_" + paramValue;
            // "fail" is tested before "success". Example with eventName "paywall": paramName
            // "buy_fail" and key "42" give "buy_fail_42", paramName "buy_success" gives
            // "paywall_buy_success", and any other name gives "paywall".
            String paramKey = StringUtils.contains(paramName, "fail", true) ? paramName + "_" + key : StringUtils.contains(paramName, "success", true) ? eventName + "_" + paramName : eventName;
            // The mapped value goes first, then the original paramName, then the derived key.
            AppUtilsKt.logEvent(finalValue, paramName, paramKey);
        }
    }
}
