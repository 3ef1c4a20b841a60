package app.device

import android.content.Context
import android.text.format.DateFormat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import prefs.AppPreference

/**
 * Turns epoch-millisecond timestamps into the text shown in lists and screens. Patterns follow
 * the app's current locale, and times follow the device's 12/24-hour setting.
 */
class DateFormatter(private val context: Context, private val appPreference: AppPreference) {

    /**
     * The short form used in lists: the time for today ("3:45 PM"), month and day for earlier
     * dates of this year ("Mar 5"), and month, day and year for older ones ("Mar 5, 2023").
     */
    fun formatDate(date: Long): String {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = date }
        val sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
        val skeleton = when {
            sameYear && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) -> timeSkeleton()
            sameYear -> "MMMd"
            else -> "yMMMd"
        }
        return format(skeleton, date)
    }

    /**
     * The full date and time, e.g. "Mar 5, 2024, 3:45 PM".
     */
    fun format(date: Long): String = format("yMMMd" + timeSkeleton(), date)

    private fun timeSkeleton(): String = if (DateFormat.is24HourFormat(context)) "Hm" else "hma"

    private fun format(skeleton: String, date: Long): String {
        val locale = locale()
        val pattern = DateFormat.getBestDateTimePattern(locale, skeleton)
        return SimpleDateFormat(pattern, locale).format(Date(date))
    }

    private fun locale(): Locale {
        val locales = context.resources.configuration.locales
        return if (locales.isEmpty) Locale.getDefault() else locales[0]
    }
}
