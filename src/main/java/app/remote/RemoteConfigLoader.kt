package app.remote

import app.firebase.FirebaseManager

/** Makes sure the shared FirebaseManager (and so the remote config it reads) exists before a value is read. */
object RemoteConfigLoader {
    @JvmStatic
    fun prepare() {
        FirebaseManager.ensureInitialized()
    }
}
