package app.configinit

import app.firebase.FirebaseManager

/** Makes sure the shared FirebaseManager exists before remote-config flags are read. */
object ConfigInitializer {
    @JvmStatic
    fun ensureInitialized() = FirebaseManager.ensureInitialized()
}
