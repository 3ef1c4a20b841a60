package app.firebase

import android.content.Context
import android.util.Log
import org.json.JSONObject

/**
 * The app's Mixpanel client. The Mixpanel SDK is not part of this build, so events are counted
 * nowhere: [mixpanel] accepts and drops them, before and after [initialize].
 */
class MixpanelManager private constructor() {

    /** Project token given by [initialize]; empty until then. */
    var token: String = ""
        private set

    val mixpanel = Tracker()

    fun initialize(context: Context, token: String) {
        this.token = token
        Log.i("MIXPANEL", "initialize: ${context.packageName}")
    }

    class Tracker {
        fun track(eventName: String, properties: JSONObject?) {
        }
    }

    companion object {
        private val shared by lazy { MixpanelManager() }

        @JvmStatic
        fun getInstance(): MixpanelManager = shared
    }
}
