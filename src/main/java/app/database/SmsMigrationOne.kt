/*
 * Room calls migrate when it upgrades a version-1 database to version 2, and each
 * SCHEDULED_MESSAGES statement runs in list order.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import sms.app.messages.app.message.box.message.data_module.database.SmsSchema

/** SmsDatabase 1 → 2: adds the scheduled_messages table. */
object SmsMigrationOne : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        SmsSchema.SCHEDULED_MESSAGES.forEach { db.execSQL(it) }
    }
}
