package validation

import android.telephony.PhoneNumberUtils

/** Checks on addresses shown by the contact picker. */
object Assertions {

    /**
     * True for an address no message can be sent to, such as an alphanumeric sender id
     * ("VM-BANK") or one without digits; such conversations are left out of the recent list.
     */
    @JvmStatic
    fun isExcludedAddress(address: String): Boolean =
        !PhoneNumberUtils.isWellFormedSmsAddress(address)
}
