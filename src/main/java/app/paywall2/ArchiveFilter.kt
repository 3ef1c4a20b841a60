/*
 * Conversation source for the sync. Both queries return null without SMS permission and otherwise
 * give a cursor over the fixed PROJECTION. map turns one row into a Conversation by column
 * position.
 */
package app.paywall2

import android.content.Context
import android.database.Cursor
import android.net.Uri
import no.PermissionManager
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import wo.CursorToConversation

/** Reads threads (content://mms-sms/conversations) into [Conversation]s. */
class ArchiveFilter(
    private val context: Context,
    private val permissionManager: PermissionManager
) : CursorToConversation {

    private val uri: Uri = Uri.parse("content://mms-sms/conversations?simple=true")

    override fun query(): Cursor? {
        if (!permissionManager.hasSmsPermissions()) return null
        return context.contentResolver.query(uri, PROJECTION, null, null, "date DESC")
    }

    override fun query(threadId: Long): Cursor? {
        if (!permissionManager.hasSmsPermissions()) return null
        return context.contentResolver.query(uri, PROJECTION, "_id = ?", arrayOf(threadId.toString()), null)
    }

    /**
     * Indexes 0 to 4 follow PROJECTION. Only the recipients' ids are filled: an empty or
     * unparsable recipient_ids gives an empty list, and "3 7" gives two Recipients with ids 3 and
     * 7.
     */
    override fun map(cursor: Cursor): Conversation = Conversation().apply {
        id = cursor.getLong(0)
        date = cursor.getLong(1)
        // recipient_ids: the thread's canonical address ids, space-separated.
        recipients = ArrayList(
            (cursor.getString(2) ?: "").split(" ").mapNotNull { it.toLongOrNull() }.map { Recipient().apply { this.id = it } }
        )
        snippet = cursor.getString(3) ?: ""
        // The provider's read flag is inverted here, so read 0 means unread.
        unread = cursor.getInt(4) == 0
    }

    private companion object {
        val PROJECTION = arrayOf("_id", "date", "recipient_ids", "snippet", "read")
    }
}
