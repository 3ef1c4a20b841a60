package observer

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper

/**
 * Watches the Contacts provider and runs onContactsChanged on the main thread for every change,
 * so the picker reloads its list.
 */
class ContactsListener(private val onContactsChanged: () -> Unit) :
    ContentObserver(Handler(Looper.getMainLooper())) {

    override fun deliverSelfNotifications(): Boolean = true

    override fun onChange(selfChange: Boolean) {
        onContactsChanged()
    }
}
