/*
 * Room database over seven entity tables, with Converters for column types that need conversion
 * and one generated DAO exposed under two accessor names.
 */
package sms.app.messages.app.message.box.message.data_module.database

import androidx.room.Database
import androidx.room.TypeConverters
import sms.app.messages.app.message.box.message.base_module.model.Contact
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.Message
import sms.app.messages.app.message.box.message.base_module.model.MmsPart
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import sms.app.messages.app.message.box.message.base_module.model.ScheduledMessage
import sms.app.messages.app.message.box.message.base_module.model.Starred
import uo.SmsDao
import androidx.room.RoomDatabase as BaseDatabase

/**
 * Changing any listed entity requires raising version, because Room checks the stored schema on
 * open and fails if it changed under the same number; exportSchema false writes no schema file.
 */
@Database(
    entities = [Conversation::class, Message::class, MmsPart::class, Recipient::class, Contact::class,
        ScheduledMessage::class, Starred::class],
    version = 3,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class SmsDatabase : BaseDatabase() {

    /**
     * Room generates this implementation; smsDao below only forwards here, so both names return
     * the same DAO.
     */
    abstract fun messageDao(): SmsDao

    /** The same DAO under the name the DI graph uses. */
    fun smsDao(): SmsDao = messageDao()

}
