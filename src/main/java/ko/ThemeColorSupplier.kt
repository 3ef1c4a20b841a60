package ko

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

/**
 * Deferred colour-state-list look-up of [res] (kind 1), e.g. the theme's secondary text colour for a
 * settings row's icon; null when [res] is 0.
 */
class ThemeColorSupplier(private val res: Int, private val kind: Int, private val context: Context) : () -> ColorStateList? {
    override fun invoke(): ColorStateList? = if (res == 0) null else ContextCompat.getColorStateList(context, res)
}
