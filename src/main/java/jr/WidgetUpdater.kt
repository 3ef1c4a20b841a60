/*
 * Turns one Message into a block of localized "label: value" lines joined by newlines.
 * getMessageDetails picks which lines apply from the message's direction, kind, delivery state,
 * size and error code. line() looks up each label through the held Context. All three timestamps
 * go through the injected DateFormatter. The companion gives Java callers the Context.
 */
package jr

import android.content.Context
import android.provider.Telephony
import android.text.format.Formatter
import app.device.DateFormatter
import sms.app.messages.app.message.box.message.base_module.model.Message
import sms.app.messages.app.message.box.message.me.R

/**
 * The message-details text of the conversation screen (DI "provideMessageDetailsFormatter",
 * ComposeActivity's chatBinder): type, from or to, when sent and received, delivery state, size
 * and error of one message, one "label: value" line each.
 */
class WidgetUpdater(private val context: Context, private val dateFormatter: DateFormatter) {

    fun getMessageDetails(message: Message): String {
        val lines = ArrayList<String>()
        lines += line(R.string.details_type, if (message.isMms()) "MMS" else "SMS")
        lines += line(if (message.isMe()) R.string.details_to else R.string.details_from, message.address)
        // A sent message shows its date under the sent label. A received one shows dateSent as
        // sent only when it is above 0, and always shows date as received.
        if (message.isMe()) {
            lines += line(R.string.details_sent, dateFormatter.format(message.date))
        } else {
            if (message.dateSent > 0) lines += line(R.string.details_sent, dateFormatter.format(message.dateSent))
            lines += line(R.string.details_received, dateFormatter.format(message.date))
        }
        // Only outgoing SMS get a delivery line, and STATUS_NONE skips it. Any value other than
        // complete or pending, such as STATUS_FAILED, reads as failed.
        if (message.isSms() && message.isMe() && message.deliveryStatus != Telephony.Sms.STATUS_NONE) {
            val status = when (message.deliveryStatus) {
                Telephony.Sms.STATUS_COMPLETE -> R.string.details_status_delivered
                Telephony.Sms.STATUS_PENDING -> R.string.details_status_pending
                else -> R.string.details_status_failed
            }
            lines += line(R.string.details_status, context.getString(status))
        }
        // The size line is shown only for MMS with a positive byte count, formatted by
        // formatShortFileSize in the device locale's short units.
        if (message.isMms() && message.messageSize > 0) {
            lines += line(R.string.details_size, Formatter.formatShortFileSize(context, message.messageSize.toLong()))
        }
        if (message.errorCode != 0) lines += line(R.string.details_error, message.errorCode.toString())
        // The type and address lines are always added, so the result is never empty and has no
        // trailing newline.
        return lines.joinToString("\n")
    }

    /**
     * The label string resource, then a colon and a space, then the value as given, e.g. a label
     * "Type" gives "Type: SMS".
     */
    private fun line(label: Int, value: String) = "${context.getString(label)}: $value"

    companion object {
        /**
         * Lets Java code read the private context as WidgetUpdater.getContext(updater) without
         * going through Companion.
         */
        @JvmStatic
        fun getContext(updater: WidgetUpdater): Context = updater.context
    }
}
