package options

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import prefs.AppPreference
import sms.app.messages.app.message.box.message.me.R

/**
 * Choice of the auto-delete age: never, or messages older than a day, a week, a month or a year.
 * OK first hands the number of days to [onStore] (which saves "autoDelete"), then to [onRun]
 * (which starts the deletion).
 */
class AutoDeleteDialog(
    private val activity: Activity,
    private val appPreference: AppPreference,
    private val onStore: (Int) -> Unit,
    private val onRun: (Int) -> Unit,
) {
    private var selectedDays = appPreference.getInt(0, "autoDelete")

    fun setSelectedDays(days: Int) {
        selectedDays = days
    }

    fun getSelectedDays(): Int = selectedDays

    fun show(): AlertDialog {
        val labels = arrayOf(
            activity.getString(R.string.settings_auto_delete_never),
            activity.getString(R.string.settings_auto_delete_daily),
            activity.getString(R.string.settings_auto_delete_weekly),
            activity.getString(R.string.settings_auto_delete_monthly),
            activity.getString(R.string.settings_auto_delete_yearly),
        )
        var checked = DAYS.indexOf(selectedDays)
        val dialog = AlertDialog.Builder(activity, R.style.FontMyOptionDialogTheme)
            .setTitle(R.string.settings_auto_delete_title)
            .setSingleChoiceItems(labels, checked) { _, which -> checked = which }
            .setPositiveButton(R.string.ok) { _, _ ->
                if (checked >= 0) {
                    selectedDays = DAYS[checked]
                    onStore(selectedDays)
                    onRun(selectedDays)
                }
            }
            .setNegativeButton(R.string.button_cancel, null)
            .create()
        dialog.show()
        return dialog
    }

    companion object {
        val DAYS = listOf(0, 1, 7, 30, 365)
    }
}
