package wo

import android.database.Cursor
import data.CursorWrapper
import sms.app.messages.app.message.box.message.base_module.model.Message

/** Reads messages (SMS and MMS) from the system's message providers. */
interface CursorToMessage {
    /** Every SMS and MMS on the device, or null without the SMS permission. */
    fun query(): Cursor?

    /** The message at the cursor's current row; the wrapper holds the cursor's column indexes. */
    fun readMessage(row: Pair<Cursor, CursorWrapper>): Message
}
