package sms.app.messages.app.message.box.message.base_module.model

import android.telephony.SubscriptionInfo

/** The fields of an active SIM the app reads: its subscription id, name and slot. */
data class SubscriptionInfoCompat(
    val subscriptionId: Int,
    val displayName: String,
    val simSlotIndex: Int
) {
    constructor(info: SubscriptionInfo) : this(
        info.subscriptionId,
        info.displayName?.toString() ?: "",
        info.simSlotIndex
    )
}
