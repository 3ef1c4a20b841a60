package app.device

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Screen helpers shared by the activities. The splash calls [initialize] once per start.
 */
object ActivityHelper {
    /** Nothing to prepare: the helpers keep no state between screens. */
    @JvmStatic
    fun initialize() {
    }

    /** The placement of a screen's interstitial: the screen's name, as the ad module knows it. */
    @JvmStatic
    fun getInterstitialAdId(activity: Activity): String = activity.javaClass.simpleName

    /** Shows [message] as a short toast. */
    @JvmStatic
    fun showToast(context: Context, message: String) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
    }

    /**
     * The activity itself, as ConversationAction's kind 12 hands it on (no caller reads the result,
     * so nothing beyond the activity is known of it).
     */
    @JvmStatic
    fun fromActivity(activity: Activity): Any = activity

    /** Puts [text] on the clipboard as plain text. */
    @JvmStatic
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    /** Hides the soft keyboard from the activity's focused view (or its window). */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Placement the ads of [activity] are loaded and reported under: the screen's class name. */
    @JvmStatic
    fun getAdUnitId(activity: Activity): String = activity.javaClass.simpleName

    /** Shows the screen again from its own intent, so it reloads what it shows, without animation. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun refreshActivity(activity: Activity) {
        activity.finish()
        activity.overridePendingTransition(0, 0)
        activity.startActivity(activity.intent)
        activity.overridePendingTransition(0, 0)
    }

    /** Width of the screen in pixels. */
    @JvmStatic
    fun getScreenWidth(activity: Activity): Int = activity.resources.displayMetrics.widthPixels

    /** Placement the banner of [activity] is loaded and reported under: the screen's class name. */
    @JvmStatic
    fun getBannerAdUnit(activity: Activity): String = activity.javaClass.simpleName
}
