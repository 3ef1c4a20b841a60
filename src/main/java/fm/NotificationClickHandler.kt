package fm

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CompletableDeferred
import java.io.File

/**
 * Push-notification hooks of FirebaseManager, and where the old app's Realm file lives.
 */
object NotificationClickHandler {
    /** File name and schema version of the Realm the app kept its data in before Room. */
    const val LEGACY_REALM_NAME = "default.realm"
    const val LEGACY_SCHEMA_VERSION = 14L

    private val applicationContext = CompletableDeferred<Context>()

    /** Receives the Firebase installation id once it is known. */
    @JvmField
    val tokenCallback: (String) -> Unit = { token ->
        Log.i("FIREBASE_TOKEN ", "firebase id: $token")
    }

    /** The click callback until the app sets its own. */
    @JvmField
    val defaultClickCallback: (String) -> Unit = { activityName ->
        Log.i("FIREBASE_NOTIFICATION", "notification click: $activityName")
    }

    /** The safe cast of CoroutineDispatcher.Key (`{ it as? CoroutineDispatcher }`), used by coroutines.UnconfinedDispatcher. */
    @JvmField
    val DISPATCHER_CAST: (kotlin.coroutines.CoroutineContext.Element) -> kotlinx.coroutines.CoroutineDispatcher? =
        { it as? kotlinx.coroutines.CoroutineDispatcher }

    /** Called once the application exists; [legacyRealmFile] waits for it. */
    fun attach(context: Context) {
        applicationContext.complete(context.applicationContext ?: context)
    }

    /** The old app's Realm file, or null when there is none (every fresh install). */
    suspend fun legacyRealmFile(): File? {
        val file = File(applicationContext.await().filesDir, LEGACY_REALM_NAME)
        return if (file.exists()) file else null
    }
}
