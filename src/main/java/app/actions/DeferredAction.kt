/*
 * Bundles five kinds of deferred work behind one no-argument function: the integer kind picks a
 * branch in invoke, and target and payload are cast to whatever types that branch expects. Kinds 1
 * and 4 share loadPdu and differ only in where the Context comes from. Kinds 2 and 3, and any
 * unknown kind, go through performAction, whose own when repeats the dispatch. A target or payload
 * of the wrong type for the chosen kind throws ClassCastException when the action is invoked, not
 * when it is built.
 */
package app.actions

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import app.device.ActivityHelper
import app.device.showMessage
import com.bumptech.glide.request.FutureTarget
import com.google.android.mms.pdu.GenericPdu
import com.google.android.mms.pdu.PduPersister
import java.io.ByteArrayOutputStream
import jr.WidgetUpdater
import app.core.logEventWithPrefix
import sms.app.messages.app.message.box.message.base_module.model.BackupFile
import sms.app.messages.app.message.box.message.base_module.model.Message
import sms.app.messages.app.message.box.message.base_module.model.MmsPart
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.backup.activity.BackupActivity
import sms.app.messages.app.message.box.message.me.presenter.backup.service.RestoreBackupService
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity

/**
 * Deferred work selected by [kind]: reads the bytes of an MMS part, loads the PDU of a
 * message, starts a backup restore, copies a phone number or sets a widget photo.
 */
class DeferredAction(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : Function0<Any?> {

    /**
     * The result type depends on the kind: a ByteArray or null for kind 0, a GenericPdu for kinds
     * 1 and 4, and Unit for the rest, so callers must cast it to what their kind produces.
     */
    override operator fun invoke(): Any? = when (kind) {
        KIND_MMS_PART -> {
            val messageSender = target as MessageSender
            val part = payload as MmsPart
            // openInputStream may return null, and then ?.use skips the read and the result is
            // null; use closes the stream even if copying throws. The buffer starts at no less
            // than 8192 bytes, so a stream reporting 20000 available starts at 20000 and one
            // reporting 0 starts at 8192, and it still grows if more bytes arrive than were
            // reported.
            MessageSender.getContext(messageSender).contentResolver.openInputStream(part.uri)?.use { stream ->
                ByteArrayOutputStream(maxOf(BUFFER_SIZE, stream.available()))
                    .also { stream.copyTo(it, BUFFER_SIZE) }
                    .toByteArray()
            }
        }
        KIND_PDU -> loadPdu()
        KIND_RESTORE -> performAction()
        KIND_COPY_ADDRESS -> performAction()
        KIND_WIDGET_PDU -> loadPdu()
        else -> performAction()
    }

    /**
     * Every kind other than 1 takes the WidgetUpdater branch, so this must only be reached from
     * kinds 1 and 4.
     */
    private fun loadPdu(): GenericPdu {
        val context: Context = if (kind == KIND_PDU) {
            val messageSender = target as MessageSender
            MessageSender.getContext(messageSender)
        } else {
            val widgetUpdater = target as WidgetUpdater
            WidgetUpdater.getContext(widgetUpdater)
        }
        val message = payload as Message
        // The message's uri string is parsed into a content Uri, and PduPersister loads the stored
        // PDU for it.
        return PduPersister.getPduPersister(context).load(Uri.parse(message.uri))
    }

    /**
     * Unknown kinds fall into the else branch, so any number outside 0 to 4 is handled as a widget
     * photo request.
     */
    private fun performAction() {
        when (kind) {
            KIND_RESTORE -> {
                logEventWithPrefix("restore_success", "click", "bckup_rest", true)
                val context: Context = target as BackupActivity
                // path!! throws NullPointerException when the backup file has no path, before any
                // service is started.
                val path = (payload as BackupFile).path!!
                val intent = Intent(context, RestoreBackupService::class.java)
                    .setAction("sms.app.messages.app.message.box.message.me.ACTION_START")
                    .putExtra("sms.app.messages.app.message.box.message.me.EXTRA_FILE_PATH", path)
                context.startService(intent)
            }

            KIND_COPY_ADDRESS -> {
                logEventWithPrefix("phone_number_copy", "click", "conver_info", true)
                val activity = target as ConversationInfoActivity
                ActivityHelper.copyToClipboard(activity, payload as String)
                // The toast appears only below API 33, because from Android 13 the system shows
                // its own clipboard confirmation.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    val message = activity.resources.getString(R.string.info_copied_address)
                    ActivityHelper.showMessage(activity, message)
                }
            }

            else -> {
                val remoteViews = target as RemoteViews
                // FutureTarget.get() blocks the calling thread until Glide finishes the load. The
                // cast fails if the load yields something other than a Bitmap.
                val bitmap = (payload as FutureTarget<*>).get() as Bitmap
                remoteViews.setImageViewBitmap(R.id.photo, bitmap)
            }
        }
    }

    companion object {

        /**
         * These constants are private, so code that builds a DeferredAction passes the raw
         * integers.
         */
        private const val KIND_MMS_PART = 0
        private const val KIND_PDU = 1
        private const val KIND_RESTORE = 2
        private const val KIND_COPY_ADDRESS = 3
        private const val KIND_WIDGET_PDU = 4

        /**
         * Serves both as the copy chunk size and as the minimum starting capacity of the output
         * buffer.
         */
        private const val BUFFER_SIZE = 8192
    }
}
