package settings

import android.content.Intent

/** Extras of the screens Settings opens after a premium unlock; neither takes any. */
enum class IntentConfigurator : (Intent) -> Unit {
    SWIPE_SETTINGS,
    WIDGET;

    override fun invoke(intent: Intent) {}
}
