package data

import android.database.Cursor

/**
 * The column indexes of a message cursor, looked up once per cursor: rows of content://sms,
 * content://mms or the mixed content://mms-sms lists (-1 for a column the cursor lacks).
 */
class CursorWrapper(cursor: Cursor) {
    val transportType = cursor.getColumnIndex("transport_type")
    val id = cursor.getColumnIndex("_id")
    val threadId = cursor.getColumnIndex("thread_id")
    val address = cursor.getColumnIndex("address")
    val body = cursor.getColumnIndex("body")
    val type = cursor.getColumnIndex("type")
    val date = cursor.getColumnIndex("date")
    val dateSent = cursor.getColumnIndex("date_sent")
    val normalizedDate = cursor.getColumnIndex("normalized_date")
    val read = cursor.getColumnIndex("read")
    val seen = cursor.getColumnIndex("seen")
    val locked = cursor.getColumnIndex("locked")
    val status = cursor.getColumnIndex("status")
    val errorCode = cursor.getColumnIndex("error_code")
    val subId = cursor.getColumnIndex("sub_id")
    val msgBox = cursor.getColumnIndex("msg_box")
    val subject = cursor.getColumnIndex("sub")
    val mmsType = cursor.getColumnIndex("m_type")
    val mmsStatus = cursor.getColumnIndex("st")
    val mmsSize = cursor.getColumnIndex("m_size")
    val contentType = cursor.getColumnIndex("ct_t")
    val errorType = cursor.getColumnIndex("err_type")

    /** "mms" or "sms" for the current row. */
    fun getType(cursor: Cursor): String = when {
        transportType != -1 -> cursor.getString(transportType) ?: "sms"
        msgBox != -1 -> "mms"
        else -> "sms"
    }
}
