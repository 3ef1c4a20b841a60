@file:JvmName("PurchaseStateKt")

package paywall

/** Name of the SharedPreferences file that holds the `inapp`/`subs` purchase flags. */
fun getPicturePrefs(): String = PrefKeysKt.getPICTURE_PREFS()

/** The app-level purchase listener the billing helper reports to (kept in [PaywallConfigKt]). */
var purchaseListener: PurchaseListener?
    get() = PaywallConfigKt.getPurchaseListener()
    set(value) = PaywallConfigKt.setPurchaseListener(value as app.core.PurchaseCallbacks?)
