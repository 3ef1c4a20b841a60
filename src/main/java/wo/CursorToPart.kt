package wo

import android.database.Cursor
import sms.app.messages.app.message.box.message.base_module.model.MmsPart

/** Reads MMS parts (content://mms/part). */
interface CursorToPart {
    /** The parts of one MMS (its row id), or of every MMS when null. */
    fun queryParts(messageId: Long?): Cursor?

    fun map(cursor: Cursor): MmsPart
}
