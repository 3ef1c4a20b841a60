package wo

import android.database.Cursor
import sms.app.messages.app.message.box.message.base_module.model.Recipient

/** Reads the recipients of threads (content://mms-sms/canonical-addresses). */
interface CursorToRecipient {
    /** Every recipient, or null without the SMS permission. */
    fun query(): Cursor?

    /** One recipient by its id, or null without the SMS permission. */
    fun query(recipientId: Long): Cursor?

    fun map(cursor: Cursor): Recipient
}
