/*
 * Recipient source. Without SMS permission both queries return null. Otherwise one lists every
 * canonical address and the other reads the address for one id, and map fills a Recipient from
 * either row.
 */
package app.paywall2

import android.content.Context
import android.database.Cursor
import android.net.Uri
import no.PermissionManager
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import wo.CursorToRecipient

/** Reads thread recipients (content://mms-sms/canonical-addresses) into [Recipient]s. */
class PinnedFilter(
    private val context: Context,
    private val permissionManager: PermissionManager
) : CursorToRecipient {

    override fun query(): Cursor? {
        if (!permissionManager.hasSmsPermissions()) return null
        return context.contentResolver.query(Uri.parse("content://mms-sms/canonical-addresses"), null, null, null, null)
    }

    override fun query(recipientId: Long): Cursor? {
        if (!permissionManager.hasSmsPermissions()) return null
        return context.contentResolver.query(Uri.parse("content://mms-sms/canonical-address/$recipientId"), null, null, null, null)
    }

    override fun map(cursor: Cursor): Recipient = Recipient().apply {
        // _id is read only when the cursor has that column; otherwise the Recipient keeps its
        // default id.
        cursor.getColumnIndex("_id").takeIf { it >= 0 }?.let { id = cursor.getLong(it) }
        // A missing address column throws, and a null address becomes an empty string.
        address = cursor.getString(cursor.getColumnIndexOrThrow("address")) ?: ""
        lastUpdate = System.currentTimeMillis()
    }
}
