// androidx.core.view.ViewCompat.getZ under an invented name (`viewsupport.ViewElevation.getZ(view)`).
package viewsupport

import android.view.View
import androidx.core.view.ViewCompat

object ViewElevation {
    @JvmStatic fun getZ(view: View): Float = ViewCompat.getZ(view)
}
