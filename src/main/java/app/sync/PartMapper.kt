package app.sync

import android.database.Cursor
import sms.app.messages.app.message.box.message.base_module.model.MmsPart

/** Row mapper: one MMS part row. [kind] is the merged-lambda index the callers pass (2). */
class PartMapper(private val repository: ContactRepository, private val kind: Int) : (Cursor) -> MmsPart {
    override fun invoke(cursor: Cursor): MmsPart = ContactRepository.getPartMapper(repository).map(cursor)
}
