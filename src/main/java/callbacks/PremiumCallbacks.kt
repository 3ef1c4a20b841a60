package callbacks

/**
 * Hooks the rate-us dialog calls: [RATING_CALLBACK] when a rating is submitted online,
 * [DISMISS_CALLBACK] whenever the dialog is dismissed. Both do nothing until assigned; a dialog
 * reads them once, when it is constructed.
 */
object PremiumCallbacks {
    @JvmField
    var RATING_CALLBACK: () -> Unit = {}

    @JvmField
    var DISMISS_CALLBACK: () -> Unit = {}
}
