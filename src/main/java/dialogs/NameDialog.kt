package dialogs

import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import app.conversationinfo.actions.ConversationInfoCallback
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity

/**
 * The conversation info screen's rename dialog: a text field with the conversation's name; Save
 * hands the trimmed new name to the screen's rename callback (ConversationInfoCallback 7), which
 * stores it and reloads the screen. Cancel keeps the old name.
 */
class NameDialog(private val activity: ConversationInfoActivity) {
    private var name: String = ""

    fun setName(name: String) {
        this.name = name
    }

    fun show() {
        val input = EditText(activity).apply {
            id = R.id.name_dialog_input
            setSingleLine()
            setText(name)
            setSelection(text.length)
        }
        val padding = (20 * activity.resources.displayMetrics.density).toInt()
        val container = FrameLayout(activity).apply {
            setPadding(padding, padding / 2, padding, 0)
            addView(input)
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.info_name)
            .setView(container)
            .setPositiveButton(R.string.menu_save) { _, _ ->
                val newName = input.text.toString().trim()
                if (newName != name) {
                    ConversationInfoCallback(activity, 7).invoke(newName)
                }
            }
            .setNegativeButton(R.string.button_cancel, null)
            .show()
    }
}
