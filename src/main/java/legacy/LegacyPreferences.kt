package legacy

import android.content.Context
import android.content.SharedPreferences

/** The older Prefs.xml store, read once by the splash import. */
class LegacyPreferences(private val context: Context) {
    private var preferences: SharedPreferences? = null

    fun load() {
        preferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE)
    }

    fun sharedPrefs(): SharedPreferences {
        if (preferences == null) load()
        return preferences!!
    }
}
