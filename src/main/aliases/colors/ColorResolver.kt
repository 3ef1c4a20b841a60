// colors.ColorResolver.getColor(ctx, res) = androidx.core.content.ContextCompat.getColor(ctx, res);
// colors.ColorResources.initMarker = R8's class-initialisation read of ContextCompat (no value).
package colors

import android.content.Context
import androidx.core.content.ContextCompat

object ColorResolver {
    @JvmStatic
    fun getColor(context: Context, res: Int): Int = ContextCompat.getColor(context, res)
}

object ColorResources {
    @JvmField
    val initMarker: Int = 0
}
