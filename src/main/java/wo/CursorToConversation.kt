package wo

import android.database.Cursor
import sms.app.messages.app.message.box.message.base_module.model.Conversation

/** Reads threads (content://mms-sms/conversations). */
interface CursorToConversation {
    /** Every thread, or null without the SMS permission. */
    fun query(): Cursor?

    /** One thread, or null without the SMS permission. */
    fun query(threadId: Long): Cursor?

    /** The thread at the cursor's row; its recipients hold only their (canonical address) ids. */
    fun map(cursor: Cursor): Conversation
}
