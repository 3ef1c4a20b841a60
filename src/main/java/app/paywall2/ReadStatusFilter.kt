/*
 * Contact source for the sync. query returns null without contacts permission and otherwise gives
 * one row per phone number. map turns each row into a Contact that holds just that number, so a
 * person with two numbers becomes two Contacts sharing a lookup key.
 */
package app.paywall2

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract.CommonDataKinds.Phone
import no.PermissionManager
import sms.app.messages.app.message.box.message.base_module.model.Contact
import sms.app.messages.app.message.box.message.base_module.model.PhoneNumber
import wo.CursorToContact

/** Reads the address book's phone numbers (Phone.CONTENT_URI) into one-number [Contact]s. */
class ReadStatusFilter(
    private val context: Context,
    private val permissionManager: PermissionManager
) : CursorToContact {

    override fun query(): Cursor? {
        if (!permissionManager.hasContactsPermission()) return null
        return context.contentResolver.query(Phone.CONTENT_URI, PROJECTION, null, null, null)
    }

    override fun map(cursor: Cursor): Contact {
        // Indexes follow PROJECTION: 0 is the id, 1 the account type, 2 the number, 3 the type, 4
        // the label and 9 the primary flag. getTypeLabel uses the label text when the type is
        // custom.
        val number = PhoneNumber(
            id = cursor.getLong(0),
            accountType = cursor.getString(1),
            address = cursor.getString(2) ?: "",
            type = Phone.getTypeLabel(context.resources, cursor.getInt(3), cursor.getString(4)).toString(),
            isDefault = cursor.getInt(9) != 0
        )
        // A null lookup key or name becomes an empty string, while photoUri may stay null.
        return Contact(
            lookupKey = cursor.getString(5) ?: "",
            numbers = arrayListOf(number),
            name = cursor.getString(6) ?: "",
            photoUri = cursor.getString(7),
            starred = cursor.getInt(8) != 0,
            lastUpdate = System.currentTimeMillis()
        )
    }

    private companion object {
        val PROJECTION = arrayOf(
            Phone._ID, "account_type", Phone.NUMBER, Phone.TYPE, Phone.LABEL,
            Phone.LOOKUP_KEY, Phone.DISPLAY_NAME, Phone.PHOTO_URI, Phone.STARRED, Phone.IS_PRIMARY
        )
    }
}
