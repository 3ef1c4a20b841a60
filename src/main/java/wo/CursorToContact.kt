package wo

import android.database.Cursor
import sms.app.messages.app.message.box.message.base_module.model.Contact

/** Reads the address book's phone numbers (ContactsContract Phone rows). */
interface CursorToContact {
    /** Every phone number of every contact, or null without the contacts permission. */
    fun query(): Cursor?

    /** The contact of the cursor's row, holding that row's one number. */
    fun map(cursor: Cursor): Contact
}
