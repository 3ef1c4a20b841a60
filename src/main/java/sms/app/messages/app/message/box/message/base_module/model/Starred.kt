package sms.app.messages.app.message.box.message.base_module.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A message the user starred, kept as a copy so the starred list outlives the thread: messageId is
 * the starred Message's id, date its date, starredDate when it was starred, type "sms" or "mms",
 * body its text, parts its MMS parts.
 */
@Entity(tableName = "starred")
data class Starred(
    @PrimaryKey(autoGenerate = true) var id: Long = 0L,
    var threadId: Long = 0L,
    @ColumnInfo(index = true) var messageId: Long = 0L,
    var address: String = "",
    var recipientIds: ArrayList<Long> = ArrayList(),
    var date: Long = 0L,
    var starredDate: Long = 0L,
    var type: String = "",
    var body: String = "",
    var subject: String = "",
    var parts: ArrayList<MmsPart> = ArrayList()
)
