/*
 * Stand-in for the feedback library's preference store (package ff in the app's build): the
 * shared preferences the library's screens read, opened once by init().
 */
package ff

import android.content.Context
import android.content.SharedPreferences

class FeedbackPreferences(private val context: Context) {

    fun init() {
        preferences = context.getSharedPreferences("feedback_preference", Context.MODE_PRIVATE)
    }

    companion object {
        lateinit var preferences: SharedPreferences
    }
}

/** The keys of [FeedbackPreferences]. */
object PreferenceKeys {
    @JvmStatic
    fun bottomNavKey() = "is_bottom_nav"
}
