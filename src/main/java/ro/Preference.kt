package ro

import android.content.SharedPreferences

/** One key of a [PreferenceStore]: its current value, or its removal. */
class Preference<T>(
    private val sharedPreferences: SharedPreferences,
    val key: String,
    private val read: SharedPreferences.() -> T
) {
    fun get(): T = sharedPreferences.read()

    fun delete() = sharedPreferences.edit().remove(key).apply()
}
