/*
 * Loads the app's default map into the shared RemoteConfigHolder config and reads splash and
 * paywall keys back through FirebaseManager. Each value must parse as the splash code expects: a
 * JSON array of objects with a value field, a number, and a true flag.
 */
package app.firebase

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.remoteconfig.RemoteConfigHolder
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigDefaultsTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun splashReadsTheDefaultsThroughFirebaseManager() {
        RemoteConfigHolder.getInstance().remoteConfig.setDefaultsAsync(RemoteConfigDefaults.getDefaultMap(app))

        val counters = JSONArray(FirebaseManager.getFirebaseConfigString("paywall_visibility_counter"))
        assertTrue(counters.length() > 0)
        // get throws when the first object has no value key, so the call alone is the check.
        counters.getJSONObject(0).get("value")
        // toLong throws on a non-numeric string, which fails the test.
        FirebaseManager.getFirebaseConfigString("splash_timeout_ad_regular_time").toLong()
        assertTrue(FirebaseManager.getBoolean("enable_splash_banner"))
        // A holder exists, so the status is the config's own (no fetch yet), not DEFAULT_STATUS.
        assertEquals(FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET, FirebaseManager.getRemoteConfigStatus())
        // The real Firebase Messaging and Installations classes load.
        Class.forName("com.google.firebase.messaging.FirebaseMessaging")
        Class.forName("com.google.firebase.installations.FirebaseInstallations")
    }
}
