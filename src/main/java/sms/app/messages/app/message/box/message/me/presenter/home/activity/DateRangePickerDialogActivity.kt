package sms.app.messages.app.message.box.message.me.presenter.home.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import dialog.PickerListener
import listeners.ApplyClickListener
import app.home.CallbackHolder
import sms.app.messages.app.message.box.message.me.R

/**
 * This activity only hosts the picker dialog and sets no layout of its own.
 */
class DateRangePickerDialogActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Creates a builder for a material date range picker dialog.
        val builder = MaterialDatePicker.Builder.dateRangePicker()

        // Sets the theme overlay for the picker.
        builder.setTheme(R.style.ThemeOverlay_MaterialComponents_MaterialCalendar)

        // Creates a constraints builder that sets the CalendarConstraints.DateValidator of the
        // date picker to DateValidatorPointBackward.now().
        val constraintsBuilder = CalendarConstraints.Builder()
        // Days after today cannot be picked, so the selected range always ends today or earlier.
        constraintsBuilder.setValidator(DateValidatorPointBackward.now())

        // Sets the CalendarConstraints for the picker dialog.
        builder.setCalendarConstraints(constraintsBuilder.build())

        @Suppress("UNCHECKED_CAST")
        val restored = supportFragmentManager.findFragmentByTag("RangePicker") as? MaterialDatePicker<androidx.core.util.Pair<Long, Long>>
        val picker = restored ?: builder.build()

        // The picker is added to supportFragmentManager under the tag "RangePicker", and its
        // listeners are attached each time the activity is created.
        if (restored == null) picker.show(supportFragmentManager, "RangePicker")

        // Registers the picker's listeners.
        picker.addOnPositiveButtonClickListener(CallbackHolder(RangeResultCallback(this)))

        picker.addOnNegativeButtonClickListener(ApplyClickListener(this, 12))

        picker.addOnCancelListener(PickerListener(this, 1))
    }

    companion object {
        const val defaultValue = 0
    }
}
