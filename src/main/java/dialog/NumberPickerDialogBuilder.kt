package dialog

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pickers.PhoneNumberPickerAdapter
import sms.app.messages.app.message.box.message.base_module.model.ContactItem
import sms.app.messages.app.message.box.message.me.R

/**
 * The number picker of a contact with several numbers: the numbers as radio rows, "Always"
 * (remember as default) and "Just once". A button with no number chosen only asks for one (toast)
 * and keeps the dialog open; a choice closes it and is handed to onChoice; cancelling hands over
 * CANCEL.
 */
class NumberPickerDialogBuilder(
    private val activity: Activity,
    private val adapter: PhoneNumberPickerAdapter,
    private val onChoice: (PickerChoice) -> Unit
) {
    private var contactName: String = ""
    private var contactItem: ContactItem? = null
    private var dialog: AlertDialog? = null

    fun setContactName(name: String) {
        contactName = name
    }

    fun setContactItem(item: ContactItem?) {
        contactItem = item
    }

    /** The item whose numbers are shown. */
    fun getContactItem(): ContactItem? = contactItem

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun dismiss() {
        dialog?.dismiss()
    }

    fun show() {
        dialog?.dismiss()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@NumberPickerDialogBuilder.adapter
        }
        val created = AlertDialog.Builder(activity)
            .setTitle(if (contactName.isEmpty()) activity.getString(R.string.compose_number_picker_title) else contactName)
            .setView(list)
            .setPositiveButton(R.string.compose_number_picker_always, null)
            .setNegativeButton(R.string.compose_number_picker_once, null)
            .setOnCancelListener { onChoice(PickerChoice.CANCEL) }
            .create()
        created.setOnShowListener {
            created.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { choose(created, PickerChoice.ALWAYS) }
            created.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { choose(created, PickerChoice.JUST_ONCE) }
        }
        dialog = created
        created.show()
    }

    private fun choose(dialog: AlertDialog, choice: PickerChoice) {
        if (!adapter.hasSelection()) {
            Toast.makeText(activity, R.string.compose_number_picker_title, Toast.LENGTH_SHORT).show()
            return
        }
        dialog.dismiss()
        onChoice(choice)
    }
}
