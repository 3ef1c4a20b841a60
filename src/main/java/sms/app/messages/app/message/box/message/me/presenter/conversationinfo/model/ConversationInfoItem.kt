/*
 * Defines the kinds of row shown on the conversation info screen: one recipient, a settings row
 * carrying the name, recipients and archived and blocked flags, or one media part.
 */
package sms.app.messages.app.message.box.message.me.presenter.conversationinfo.model

import androidx.annotation.Keep

import java.util.ArrayList

import sms.app.messages.app.message.box.message.base_module.model.MmsPart
import sms.app.messages.app.message.box.message.base_module.model.Recipient

/**
 * Sealed, so a when over these rows can cover every kind without an else branch.
 */
@Keep
sealed class ConversationInfoItem {
    @Keep
    data class ConversationInfoRecipient(val value: Recipient) : ConversationInfoItem()
    
    @Keep
    data class ConversationInfoSettings(
        val name: String,
        val recipients: ArrayList<Recipient>,
        val archived: Boolean,
        val blocked: Boolean
    ) : ConversationInfoItem()
    @Keep
    data class ConversationInfoMedia(val value: MmsPart) : ConversationInfoItem()
}
