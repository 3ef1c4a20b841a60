package util

import android.telephony.PhoneNumberUtils

/** Checks on recipient addresses made by the conversation info screen. */
object Assertions {
    /**
     * True for a sender that cannot be called or written to: a short code or an alphanumeric sender
     * id (e.g. "VM-BANK"), i.e. an address that is not a dialable phone number.
     */
    @JvmStatic
    fun isValidAddress(address: String): Boolean {
        val stripped = PhoneNumberUtils.stripSeparators(address).orEmpty()
        if (stripped.isEmpty()) return true
        val dialable = stripped.all { PhoneNumberUtils.isReallyDialable(it) }
        val digits = stripped.count { it.isDigit() }
        return !dialable || digits < MIN_NUMBER_DIGITS
    }

    /** Fewer digits than this is a short code (bank, operator), which takes no calls or replies. */
    private const val MIN_NUMBER_DIGITS = 7
}
