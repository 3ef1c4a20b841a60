// Library names the rate-us dialog uses for window insets: WindowInsetsCompat = androidx.core.view.WindowInsetsCompat,
// PropertyImpl.setInsetsListener = androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener.
package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat

typealias WindowInsetsCompat = androidx.core.view.WindowInsetsCompat

object PropertyImpl {
    fun setInsetsListener(view: View, listener: OnApplyWindowInsetsListener) =
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)
}
