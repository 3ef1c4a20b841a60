package app.remoteconfig

import app.firebase.FirebaseManager

/** Remote-config values as strings ("" when unset or before remote config exists). */
object RemoteConfigValues {
    @JvmStatic
    fun getString(key: String): String = FirebaseManager.getFirebaseConfigString(key)
}
