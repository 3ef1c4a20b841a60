package sms.app.messages.app.message.box.message.base_module.model

import androidx.annotation.Keep

/**
 * Metadata of the backup.
 * @param messageCount How many messages are in the backup
 */
@Keep
data class BackupMetadata(
    val messageCount: Int = 0
)
