package app.paywall2

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.Telephony
import data.CursorWrapper
import no.PermissionManager
import prefs.AppPreference
import sms.app.messages.app.message.box.message.base_module.model.Message
import wo.CursorToMessage

/**
 * Reads SMS and MMS rows into [Message]s: the whole list from content://mms-sms (for the sync),
 * or a single row of content://sms or content://mms. contentId is the provider row id, type
 * "sms" or "mms", dates in milliseconds. An MMS gets its sender or recipients from its addr rows.
 */
class SearchFilter(
    private val context: Context,
    private val appPreference: AppPreference,
    private val permissionManager: PermissionManager
) : CursorToMessage {

    private val uri: Uri = Uri.parse("content://mms-sms/complete-conversations")

    override fun query(): Cursor? {
        if (!permissionManager.hasSmsPermissions()) return null
        return context.contentResolver.query(uri, null, null, null, "normalized_date DESC")
    }

    override fun readMessage(row: Pair<Cursor, CursorWrapper>): Message {
        val (cursor, columns) = row
        val message = Message()
        val type = columns.getType(cursor)
        message.type = type
        message.contentId = cursor.getLong(columns.id)
        message.threadId = cursor.long(columns.threadId)
        message.read = cursor.long(columns.read) != 0L
        message.seen = cursor.long(columns.seen) != 0L
        message.locked = cursor.long(columns.locked) != 0L
        message.subId = if (columns.subId != -1) cursor.getInt(columns.subId) else -1
        if (type == "mms") {
            message.uri = ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, message.contentId).toString()
            message.boxId = cursor.long(columns.msgBox).toInt()
            // The mixed list gives normalized_date in ms; the mms table itself keeps seconds.
            message.date = if (columns.normalizedDate != -1) cursor.getLong(columns.normalizedDate)
            else cursor.long(columns.date) * 1000L
            message.dateSent = cursor.long(columns.dateSent) * 1000L
            message.subject = cursor.string(columns.subject)
            message.mmsMessageType = cursor.long(columns.mmsType).toInt()
            message.mmsStatus = cursor.long(columns.mmsStatus).toInt()
            message.messageSize = cursor.long(columns.mmsSize).toInt()
            message.contentType = cursor.string(columns.contentType)
            message.errorType = cursor.long(columns.errorType).toInt()
            message.address = mmsAddress(message.contentId, message.isMe)
        } else {
            message.uri = ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, message.contentId).toString()
            message.boxId = cursor.long(columns.type).toInt()
            message.date = cursor.long(columns.date)
            message.dateSent = cursor.long(columns.dateSent)
            message.address = cursor.string(columns.address)
            message.body = cursor.string(columns.body)
            message.errorCode = cursor.long(columns.errorCode).toInt()
            message.deliveryStatus = if (columns.status != -1) cursor.getInt(columns.status) else Telephony.Sms.STATUS_NONE
        }
        return message
    }

    /** The sender of a received MMS, or the recipients (comma-separated) of a sent one. */
    private fun mmsAddress(messageId: Long, isMe: Boolean): String {
        val addrUri = Uri.parse("content://mms/$messageId/addr")
        val wanted = if (isMe) ADDRESS_TO else ADDRESS_FROM
        val addresses = ArrayList<String>()
        context.contentResolver.query(addrUri, arrayOf("address", "type"), "type = ?", arrayOf(wanted.toString()), null)?.use { cursor ->
            while (cursor.moveToNext()) cursor.getString(0)?.let { addresses.add(it) }
        }
        return addresses.joinToString(",")
    }

    private fun Cursor.long(index: Int): Long = if (index != -1 && !isNull(index)) getLong(index) else 0L

    private fun Cursor.string(index: Int): String = if (index != -1) getString(index) ?: "" else ""

    companion object {
        /** PduHeaders FROM and TO, the addr row types. */
        private const val ADDRESS_FROM = 137
        private const val ADDRESS_TO = 151

        @JvmStatic
        fun getContext(filter: SearchFilter): Context = filter.context

        @JvmStatic
        fun getUri(filter: SearchFilter): Uri = filter.uri
    }
}

