package tasks

import app.sync.ContactRepository
import sms.app.messages.app.message.box.message.base_module.model.Contact
import android.database.Cursor
import sync.ContactSync

/**
 * Kind 2: reads every row of an address-book cursor into a Contact (through the repository's
 * contact reader), adds them to contacts, closes the cursor and hands the list to sync.
 */
class CursorTask(
    private val repository: ContactRepository,
    private val cursor: Cursor,
    private val sync: ContactSync,
    private val contacts: ArrayList<*>,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val read = ArrayList<Contact>()
                cursor.use {
                    val reader = ContactRepository.getReadStatusFilter(repository)
                    while (it.moveToNext()) read.add(reader.map(it))
                }
                @Suppress("UNCHECKED_CAST")
                (contacts as ArrayList<Any?>).addAll(read)
                sync.onContactsRead(repository, read)
            }
        }
    }
}
