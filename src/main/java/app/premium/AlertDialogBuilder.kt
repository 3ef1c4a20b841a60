package app.premium

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * The app's confirm dialog: a title, a message, a confirm button and (when its text is not empty)
 * a cancel button. The callbacks run on confirm, on cancel and when the dialog goes away.
 */
class AlertDialogBuilder(private val activity: Activity) {
    private var dialog: AlertDialog? = null

    fun setup(
        activity: Activity = this.activity,
        title: String,
        message: String,
        dismissTitle: String,
        dismissDescription: String,
        okCallback: (() -> Unit)? = null,
        dismissCallback: (() -> Unit)? = null,
        dismissButtonCallback: (() -> Unit)? = null,
    ): AlertDialog {
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(dismissTitle) { _, _ -> okCallback?.invoke() }
        if (dismissDescription.isNotEmpty()) {
            builder.setNegativeButton(dismissDescription) { _, _ -> dismissButtonCallback?.invoke() }
        }
        builder.setOnDismissListener { dismissCallback?.invoke() }
        return builder.show().also { dialog = it }
    }

    fun show(
        context: Activity,
        title: String,
        message: String,
        confirmText: String,
        cancelText: String,
        confirmAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null,
        dismissAction: (() -> Unit)? = null,
    ): AlertDialog = setup(context, title, message, confirmText, cancelText, confirmAction, dismissAction, cancelAction)

    /** Shows again the dialog this builder last set up, if any. */
    fun show() {
        dialog?.show()
    }

    companion object {
        /** Java shape of [show] with defaults: the callbacks passed as null are simply left out. */
        @JvmStatic
        fun `show$default`(
            builder: AlertDialogBuilder, activity: Activity, title: String, message: String,
            confirmText: String, cancelText: String, confirmAction: Function0<*>?,
            cancelAction: Function0<*>?, dismissAction: Function0<*>?, mask: Int,
        ): AlertDialog = builder.setup(
            activity, title, message, confirmText, cancelText,
            confirmAction?.let { { it.invoke(); Unit } },
            dismissAction?.let { { it.invoke(); Unit } },
            cancelAction?.let { { it.invoke(); Unit } },
        )

        @JvmStatic
        fun showDialog(
            builder: AlertDialogBuilder, activity: Activity, title: String, message: String,
            confirmText: String, cancelText: String, confirmAction: Function0<*>?,
            cancelAction: Function0<*>?, dismissAction: Function0<*>?, mask: Int,
        ): AlertDialog = `show$default`(builder, activity, title, message, confirmText, cancelText, confirmAction, cancelAction, dismissAction, mask)
    }
}
