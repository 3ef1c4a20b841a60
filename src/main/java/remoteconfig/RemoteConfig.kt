package remoteconfig

import app.firebase.FirebaseManager

/** Remote config values as the premium dialog reads them: FirebaseManager's (in-app defaults until a fetch). */
object RemoteConfig {
    @JvmStatic
    fun getString(key: String): String = FirebaseManager.getFirebaseConfigString(key)
}
