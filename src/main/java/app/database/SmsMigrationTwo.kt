/*
 * Room calls migrate when it upgrades a version-2 database to version 3, and each STARRED
 * statement runs in list order.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import sms.app.messages.app.message.box.message.data_module.database.SmsSchema

/** SmsDatabase 2 → 3: adds the starred table. */
object SmsMigrationTwo : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        SmsSchema.STARRED.forEach { db.execSQL(it) }
    }
}
