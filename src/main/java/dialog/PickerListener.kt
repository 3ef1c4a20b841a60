package dialog

import android.app.Activity
import android.content.DialogInterface

/** Closes the activity when its picker dialog is cancelled (kind 1: the range picker). */
class PickerListener(private val activity: Activity, private val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        activity.finish()
    }
}
