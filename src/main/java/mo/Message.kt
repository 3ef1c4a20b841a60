package mo

import androidx.annotation.Keep

/**
 * One SMS as it is kept in a backup file: the columns of the system's sms table that are needed to
 * put the message back.
 */
@Keep
data class Message(
    val type: Int = 0,
    val address: String = "",
    val date: Long = 0L,
    val dateSent: Long = 0L,
    val read: Boolean = false,
    val status: Int = -1,
    val body: String = "",
    val protocol: Int = 0,
    val serviceCenter: String? = null,
    val locked: Boolean = false,
    val subId: Int = -1,
)
