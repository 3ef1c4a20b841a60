/*
 * Holds at most one dialog. show first hides the previous one, and hide dismisses it and drops the
 * reference, so calling hide with nothing shown does nothing.
 */
package dialogs

import android.app.Activity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/** One modal "please wait" dialog at a time, with its text. */
object LoadingDialog {
    private var dialog: AlertDialog? = null

    @JvmStatic
    fun show(activity: Activity, text: String) {
        hide()
        // 24 dp in pixels: at density 2.0 this is 48.
        val padding = (24 * activity.resources.displayMetrics.density).toInt()
        val content = LinearLayout(activity).apply {
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(activity))
            addView(TextView(activity).apply {
                this.text = text
                setPadding(padding, 0, 0, 0)
            })
        }
        // Not cancelable, so back or an outside tap cannot close it; only hide does.
        dialog = AlertDialog.Builder(activity).setView(content).setCancelable(false).show()
    }

    @JvmStatic
    fun hide() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
