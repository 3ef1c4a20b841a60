package settings

import android.content.Intent
import app.firebase.FirebaseManager
import com.google.android.gms.ads.AdValue

/**
 * How the splash opens the home screen, and what it does with the ad module's paid events.
 * Home replaces the splash's task, so back from home leaves the app instead of returning here.
 */
fun defaultIntentConfig(intent: Intent) {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
}

/** After the splash ad or the paywall check. */
fun homeIntentConfig(intent: Intent) {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
}

/** After the app language changed: a new task, built in the new locale. */
fun languageChangeIntentConfig(intent: Intent) {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
}

/** Revenue of an app-open ad, reported by the ad module. */
val adModuleConfig: (AdValue) -> Unit = { adValue ->
    FirebaseManager.logAdRevenue(
        "ad_revenue_app_open", adValue.valueMicros, adValue.currencyCode, adValue.precisionType, "app_open"
    )
}
