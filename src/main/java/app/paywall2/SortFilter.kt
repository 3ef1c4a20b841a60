/*
 * Implements CursorToPart over the system MMS part table: queryParts opens a cursor, and map turns
 * the row it points at into one MmsPart, so callers move and close the cursor.
 */
package app.paywall2

import android.content.Context
import android.database.Cursor
import android.net.Uri
import no.PermissionManager
import sms.app.messages.app.message.box.message.base_module.model.MmsPart
import wo.CursorToPart

/** Reads MMS parts (content://mms/part) into [MmsPart]s. */
class SortFilter(
    private val context: Context,
    private val permissionManager: PermissionManager
) : CursorToPart {

    override fun queryParts(messageId: Long?): Cursor? {
        if (!permissionManager.hasSmsPermissions()) return null
        // A null messageId leaves selection and args null, so the query returns every part of
        // every message, ordered by mid then seq.
        val selection = messageId?.let { "mid = ?" }
        val args = messageId?.let { arrayOf(it.toString()) }
        return context.contentResolver.query(Uri.parse("content://mms/part"), null, selection, args, "mid, seq")
    }

    /**
     * A null content type becomes an empty string, while name, text and _data stay nullable.
     */
    override fun map(cursor: Cursor): MmsPart = MmsPart(
        cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
        cursor.getLong(cursor.getColumnIndexOrThrow("mid")),
        cursor.getString(cursor.getColumnIndexOrThrow("ct")) ?: "",
        cursor.getInt(cursor.getColumnIndexOrThrow("seq")),
        cursor.getString(cursor.getColumnIndexOrThrow("name")),
        cursor.getString(cursor.getColumnIndexOrThrow("text")),
        cursor.getString(cursor.getColumnIndexOrThrow("_data"))
    )
}
