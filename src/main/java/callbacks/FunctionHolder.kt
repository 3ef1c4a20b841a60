package callbacks

import android.database.Cursor
import app.sync.ContactRepository
import app.sync.PartMapper
import cursors.closeCursor
import cursors.mapCursor
import data.CursorWrapper
import sms.app.messages.app.message.box.message.base_module.model.Message

/**
 * Per-row action of the message sync: reads the message at the cursor's row (an MMS with its
 * parts) and stores it in place of the stored copy with the same provider id, from [stored].
 * [kind] is the merged-lambda index the callers pass (1).
 */
class FunctionHolder(
    private val repository: ContactRepository,
    private val cursor: Cursor,
    private val columns: CursorWrapper,
    private val stored: Map<Long, Message>,
    private val kind: Int
) : (Cursor) -> Unit {

    override fun invoke(row: Cursor) {
        val message = ContactRepository.getSearchFilter(repository).readMessage(Pair(cursor, columns))
        if (message.isMms()) {
            val parts = ContactRepository.getSortFilter(repository).queryParts(message.contentId)
            if (parts != null) {
                message.parts = mapCursor(parts, PartMapper(repository, 2))
                closeCursor(parts, null)
            }
        }
        repository.saveMessage(message, stored[message.contentId])
    }
}
