package sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity

import android.app.DatePickerDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.compose.ScheduleCancelListener
import app.compose.ScheduleDateSetListener
import java.util.Calendar

/**
 * Picks the moment a message is to be sent: a date dialog (today or later), then a time picker
 * (ScheduleDateSetListener). The moment comes back as RESULT_OK with the epoch millis in
 * "dateandtime" (PickerConfirmClickListener); cancelling either dialog finishes with no result.
 * It hosts only the dialogs and sets no layout of its own.
 */
class ScheduleDatePickerDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(
            this,
            ScheduleDateSetListener(calendar, this),
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
        )
        // A message cannot be scheduled into the past.
        dialog.datePicker.minDate = calendar.timeInMillis - 1000
        dialog.setOnCancelListener(ScheduleCancelListener(this, 0))
        dialog.show()
    }

    companion object {
        /** Request code of the pick, for callers that start it with startActivityForResult. */
        const val REQUEST_CODE = 1010
    }
}
