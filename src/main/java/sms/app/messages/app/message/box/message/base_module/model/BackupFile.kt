/*
 * Describes one backup file by path, date, message count and size, with no defaults.
 */
package sms.app.messages.app.message.box.message.base_module.model

import androidx.annotation.Keep

@Keep
data class BackupFile(
    val path: String,
    val date: Long,
    val messages: Int,
    val size: Long
)
