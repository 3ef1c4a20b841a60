package font

import android.app.Activity
import android.content.res.Configuration

/**
 * The "Font size" setting (textSize 0 small, 1 normal, 2 large, 3 extra large) as a font scale
 * over the system's own: applied to the screen's resources, so text measured in sp follows it.
 */
class FontScaler(private val activity: Activity) {

    fun applyTextSize(textSize: Int) {
        val resources = activity.resources
        val configuration = Configuration(resources.configuration)
        configuration.fontScale = scaleOf(textSize)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    companion object {
        @JvmStatic
        fun scaleOf(textSize: Int): Float = when (textSize) {
            0 -> 0.85f
            2 -> 1.15f
            3 -> 1.3f
            else -> 1.0f
        }
    }
}
