package checks

import android.telephony.PhoneNumberUtils
import sms.app.messages.app.message.box.message.base_module.model.Recipient

/** Checks on a conversation's recipient made by the home screen's swipe and list actions. */
object Assertions {
    /**
     * True when the recipient cannot be called: there is none, or its address is not a dialable
     * phone number (a short code or an alphanumeric sender id such as "VM-BANK").
     */
    @JvmStatic
    fun isUnavailable(recipient: Recipient?): Boolean {
        val address = recipient?.address ?: return true
        val stripped = PhoneNumberUtils.stripSeparators(address).orEmpty()
        return stripped.isEmpty() || !stripped.all { PhoneNumberUtils.isReallyDialable(it) }
    }

    /** True when the recipient is one of the phone's contacts. */
    @JvmStatic
    fun hasContact(recipient: Recipient?): Boolean = recipient?.contact != null
}
