package np

import android.content.Context
import android.telephony.PhoneNumberUtils

/**
 * Phone number comparison and normalization for addresses, using the platform's rules.
 */
class PhoneNumberUtils2(private val context: Context) {

    /**
     * True when both addresses stand for the same number, e.g. "+1 (650) 555-1234" and
     * "6505551234". The platform decides how many trailing digits must match, per the device's
     * configuration; separators are ignored.
     */
    fun isSameNumber(first: String, second: String): Boolean =
        PhoneNumberUtils.compare(context, first, second)

    /**
     * The number with every separator and other non-dialable character removed, keeping a
     * leading "+", e.g. "(650) 555-1234" gives "6505551234". Letters are turned into their keypad
     * digits.
     */
    fun normalize(number: String): String = PhoneNumberUtils.normalizeNumber(number)
}
