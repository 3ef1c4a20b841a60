/*
 * Backup payload whose fields default to empty or zero; messageCount is stored apart from messages
 * and not computed from them.
 */
package sms.app.messages.app.message.box.message.base_module.model

import androidx.annotation.Keep

import mo.Message

@Keep
data class Backup(
    val messageCount: Int = 0,
    val uniqueDeviceId: String = "",
    // actual messages
    val messages: List<Message> = emptyList()
)
