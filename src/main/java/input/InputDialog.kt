/*
 * Builds a text prompt whose EditText exists from construction, so setText and setSignature can
 * fill it before any dialog does. The AlertDialog that wraps the field in a padded frame is built
 * lazily, on the first show() or isShowing() call.
 */
package input

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import sms.app.messages.app.message.box.message.me.R

/**
 * A one-line text prompt (the Settings signature). OK hands the text, trimmed of surrounding
 * blanks, to [onSave]; an empty text clears it.
 */
class InputDialog(
    private val activity: Activity,
    text: String,
    private val hint: String,
    private val onSave: (String) -> Unit,
) {
    private val editText = EditText(activity).apply {
        this.hint = this@InputDialog.hint
        setText(text)
    }

    private val dialog: AlertDialog by lazy {
        // 20dp in pixels: at density 2.0 this gives 40px at the sides and 20px on top.
        val padding = (20 * activity.resources.displayMetrics.density).toInt()
        val frame = FrameLayout(activity).apply {
            setPadding(padding, padding / 2, padding, 0)
            addView(editText)
        }
        AlertDialog.Builder(activity, R.style.FontMyOptionDialogTheme)
            .setView(frame)
            .setPositiveButton(R.string.ok) { _, _ -> onSave(editText.text.toString().trim()) }
            .setNegativeButton(R.string.button_cancel, null)
            .create()
    }

    fun setText(text: String) {
        editText.setText(text)
        // Puts the cursor after the last character, for example at index 5 for "Hello".
        editText.setSelection(editText.text.length)
    }

    fun setSignature(signature: String) = setText(signature)

    fun show() = dialog.show()

    fun isShowing(): Boolean = dialog.isShowing
}
