package app.firebase

import android.app.Application
import android.graphics.Color
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.remoteconfig.RemoteConfigHolder
import org.json.JSONArray
import org.json.JSONObject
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
    fun premiumDialogAndPaywallDefaultsHoldEveryKeyTheirReadersRead() {
        val defaults = RemoteConfigDefaults.getDefaultMap(app)

        val premium = JSONObject(defaults["premium_dialog"] as String)
        premium.getBoolean("enable_dialog")
        premium.getBoolean("pro_feature_with_ads")
        premium.getBoolean("button_position_change")
        premium.getBoolean("preload_ad")
        for (key in listOf("access_ad_type", "unlock_button_text", "watchad_button_text", "dialog_title", "dialog_description")) {
            premium.getString(key)
        }

        val ui = JSONObject(defaults["paywall_ui"] as String)
        for (key in listOf("main_title", "sub_title", "subscription_note", "privacy_policy_url", "diamond_pos")) {
            ui.getString(key)
        }
        val colors = ui.keys().asSequence().filter { it.endsWith("_light") || it.endsWith("_dark") }.toList()
        assertEquals(20, colors.size)
        colors.forEach { Color.parseColor(ui.getString(it)) }

        JSONObject(defaults["paywall_slider_data"] as String)
        val plans = JSONObject(defaults["paywall_plan_data"] as String)
        plans.getString("key")
        assertTrue(plans.getJSONArray("subscription_offer").length() > 0)
        plans.getJSONArray("special_offer").getJSONObject(0).getString("key")
    }

    @Test
    fun splashReadsTheDefaultsThroughFirebaseManager() {
        RemoteConfigHolder.getInstance().remoteConfig.setDefaultsAsync(RemoteConfigDefaults.getDefaultMap(app))

        val counters = JSONArray(FirebaseManager.getFirebaseConfigString("paywall_visibility_counter"))
        assertTrue(counters.length() > 0)
        counters.getJSONObject(0).get("value")
        FirebaseManager.getFirebaseConfigString("splash_timeout_ad_regular_time").toLong()
        assertTrue(FirebaseManager.getBoolean("enable_splash_banner"))
        // A holder exists, so the status is the config's own (no fetch yet), not DEFAULT_STATUS.
        assertEquals(FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET, FirebaseManager.getRemoteConfigStatus())
        // The real Firebase Messaging and Installations classes load.
        Class.forName("com.google.firebase.messaging.FirebaseMessaging")
        Class.forName("com.google.firebase.installations.FirebaseInstallations")
    }
}
