package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preference store: one SharedPreferences file shared by every instance and by the
 * static accessors. Int and long setters and getters take (value or default, key); boolean and
 * string ones take (key, value). Instance members carry their own JVM names so that they do not
 * clash with the static forms of the same signature.
 */
class AppPreference(private val context: Context) {

    fun initialize() = attach(context)

    fun init() = attach(context)

    fun getInstance() = attach(context)

    @JvmName("containsKey")
    fun contains(key: String): Boolean = Companion.contains(key)

    @JvmName("getIntValue")
    fun getInt(key: String): Int = Companion.getInt(key)

    @JvmName("getIntValue")
    fun getInt(def: Int, key: String): Int = Companion.getInt(def, key)

    @JvmName("putIntValue")
    fun putInt(value: Int, key: String) = Companion.putInt(value, key)

    @JvmName("getBooleanValue")
    fun getBoolean(key: String, def: Boolean = false): Boolean = Companion.getBoolean(key, def)

    @JvmName("putBooleanValue")
    fun putBoolean(key: String, value: Boolean) = Companion.putBoolean(key, value)

    @JvmName("getStringValue")
    fun getString(key: String): String = Companion.getString(key)

    @JvmName("putStringValue")
    fun putString(key: String, value: String?) = Companion.putString(key, value)

    fun getLong(def: Long, key: String): Long = store().getLong(key, def)

    fun getFlag(key: String): Boolean = Companion.getBoolean(key, false)

    /** Notification preview mode; one global setting serves every thread. */
    fun getPreviewMode(threadId: Long): Int = Companion.getInt(0, "notification_previews")

    companion object {
        const val FILE_NAME = "app_preference"

        @JvmField
        var instance: SharedPreferences? = null

        private fun attach(context: Context) {
            if (instance == null) {
                instance = context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            }
        }

        private fun store(): SharedPreferences = instance!!

        @JvmStatic
        fun contains(key: String): Boolean = store().contains(key)

        @JvmStatic
        fun getBool(key: String): Boolean = getBoolean(key, false)

        @JvmStatic
        fun getBool(key: String, def: Boolean): Boolean = getBoolean(key, def)

        @JvmStatic
        @JvmOverloads
        fun getBoolean(key: String, def: Boolean = false): Boolean = store().getBoolean(key, def)

        @JvmStatic
        fun putBool(key: String, value: Boolean) = putBoolean(key, value)

        @JvmStatic
        fun putBoolean(key: String, value: Boolean) = store().edit().putBoolean(key, value).apply()

        @JvmStatic
        fun getInt(key: String): Int = getInt(0, key)

        @JvmStatic
        fun getInt(def: Int, key: String): Int = store().getInt(key, def)

        @JvmStatic
        fun getIntOrDefault(def: Int, key: String): Int = getInt(def, key)

        @JvmStatic
        fun putInt(value: Int, key: String) = store().edit().putInt(key, value).apply()

        @JvmStatic
        fun setIntPref(value: Int, key: String) = putInt(value, key)

        @JvmStatic
        fun putLong(value: Long, key: String) = store().edit().putLong(key, value).apply()

        @JvmStatic
        fun getString(key: String): String = store().getString(key, "") ?: ""

        @JvmStatic
        fun putString(key: String, value: String?) = store().edit().putString(key, value).apply()

        /** The language the user picked, or null when none was stored. */
        @JvmStatic
        fun getLanguageCode(): String? = store().getString("localeCountryCode", null)
    }
}
