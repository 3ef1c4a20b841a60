package sms.app.messages.app.message.box.message.me.presenter.home.activity

import android.app.Activity
import android.content.Intent
import androidx.core.util.Pair
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The range picker's OK (CallbackAdapter kind 10, which cannot be built yet): hands the picked range
 * back to the caller as "startDate" and "endDate" extras in dd-MM-yyyy form and closes the picker.
 */
class RangeResultCallback(private val activity: Activity) : (Any?) -> Unit {

    override fun invoke(selection: Any?) {
        val range = selection as Pair<*, *>
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val start = checkNotNull(range.first) { "it.first" } as Number
        val end = checkNotNull(range.second) { "it.second" } as Number
        val intent = Intent()
            .putExtra("startDate", format.format(Date(start.toLong())))
            .putExtra("endDate", format.format(Date(end.toLong())))
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
