package sms.app.messages.app.message.box.message.base_module.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A message the user scheduled: sent at timestamp (millis) from subId to addressesList, as one
 * group MMS when isGroup. attachmentList holds the attachments' uri strings, recipientsNames the
 * names shown in the schedule list, threadId the conversation it belongs to (0 until known).
 */
@Entity(tableName = "scheduled_messages")
data class ScheduledMessage(
    @PrimaryKey(autoGenerate = true) var id: Long = 0L,
    var threadId: Long = 0L,
    var recipientIds: ArrayList<Long> = ArrayList(),
    var addressesList: ArrayList<String> = ArrayList(),
    var attachmentList: ArrayList<String> = ArrayList(),
    var isGroup: Boolean = false,
    var text: String = "",
    var subId: Int = -1,
    var timestamp: Long = 0L,
    var recipientsNames: ArrayList<String> = ArrayList(),
    var downloadId: Long = 0L
)
