package ro

import android.content.SharedPreferences

/**
 * The old default SharedPreferences file read through typed preferences; the app only migrates
 * values out of it.
 */
class PreferenceStore(val sharedPreferences: SharedPreferences) {

    fun checkKeyAvailable(key: String): Boolean = sharedPreferences.contains(key)

    fun getBoolean(key: String, def: Boolean): Preference<Boolean> =
        Preference(sharedPreferences, key) { getBoolean(key, def) }

    fun getInteger(key: String, def: Int): Preference<Int> =
        Preference(sharedPreferences, key) { getInt(key, def) }

    fun getString(key: String, def: String): Preference<String> =
        Preference(sharedPreferences, key) { getString(key, def) ?: def }
}
