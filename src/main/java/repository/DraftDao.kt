package repository

import androidx.lifecycle.LiveData
import sms.app.messages.app.message.box.message.base_module.model.ScheduledMessage
import uo.SmsDao

/**
 * The scheduled messages (the DI graph's "schedule messages repository"): what is waiting to be
 * sent, stored until its alarm sends it.
 */
class DraftDao(private val dao: SmsDao) {

    /** All scheduled messages, soonest first; updates as they are added or sent. */
    fun getScheduledMessages(): LiveData<List<ScheduledMessage>> = dao.getScheduledMessages()

    fun getScheduledMessage(id: Long): ScheduledMessage? = dao.getScheduledMessage(id)

    /** Stores the message and returns its id (the one its alarm carries). */
    fun insert(message: ScheduledMessage): Long {
        val id = dao.insertScheduledMessage(message)
        message.id = id
        return id
    }

    fun delete(id: Long) = dao.deleteScheduledMessage(id)
}
