// sa.FirebaseAnalyticsProvider.getAnalytics() = Firebase Analytics' `Firebase.analytics`, that is
// FirebaseAnalytics.getInstance(the default FirebaseApp's application context).
package sa

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseAnalyticsProvider {
    /** Throws IllegalStateException while the default FirebaseApp is not initialized. */
    @JvmStatic
    fun getAnalytics(): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
}
