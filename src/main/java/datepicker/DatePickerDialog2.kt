/*
 * Builds the dialog from state the setters leave behind: the mode decides whether the month wheel
 * is added, and the stored year and month seed the wheels. setTitleFormat reads mode when it is
 * called, so it must come after setMode. Each getDatePicker call creates new wheels and a new
 * dialog.
 */
package datepicker

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * The filter sheet's month/year picker: a dialog with a month wheel (MONTH_AND_YEAR only) and a
 * year wheel up to the current year. OK passes (year, month) to [listener]; month is 0-based.
 */
class DatePickerDialog2(
    private val context: Context,
    private val listener: (year: Int, month: Int) -> Unit,
    private var year: Int,
    private var month: Int,
) {
    private var mode: DatePickerMode = DatePickerMode.MONTH_AND_YEAR
    private var title: String? = null

    fun setMode(mode: DatePickerMode) {
        this.mode = mode
    }

    /** Titles the dialog after its mode ("Select month" / "Select year"). */
    fun setTitleFormat() {
        title = if (mode == DatePickerMode.MONTH_AND_YEAR) "Select month" else "Select year"
    }

    fun setSelectedMonth(month: Int) {
        this.month = month
    }

    fun setSelectedYear(year: Int) {
        this.year = year
    }

    fun getDatePicker(): Dialog? {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val months = NumberPicker(context).apply {
            minValue = 0
            maxValue = 11
            // shortMonths has thirteen entries, the last one empty. copyOf(12) keeps the twelve
            // real months, and the map turns any null into an empty label.
            displayedValues = DateFormatSymbols.getInstance().shortMonths.copyOf(12).map { it ?: "" }.toTypedArray()
            value = month.coerceIn(0, 11)
        }
        val years = NumberPicker(context).apply {
            minValue = currentYear - 50
            maxValue = currentYear
            // Out-of-range years are clamped: a year more than 50 back shows the oldest entry, and
            // a future year shows the current one.
            value = year.coerceIn(currentYear - 50, currentYear)
            wrapSelectorWheel = false
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            if (mode == DatePickerMode.MONTH_AND_YEAR) addView(months)
            addView(years)
        }
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setView(content)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener(years.value, months.value) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
