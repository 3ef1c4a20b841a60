@file:JvmName("ComposeIntent")

package app.search

import android.content.Context
import android.content.Intent
import android.os.Parcelable

/** The conversation (compose) screen; started by name, as app.device.openComposeScreen starts it. */
const val COMPOSE_ACTIVITY = "sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity"

/**
 * The intent that opens the compose screen, with the extras app.device.openComposeScreen puts:
 * threadId 0 means a new conversation with the chips (address -> name).
 */
fun composeIntent(
    context: Context,
    threadId: Long = 0L,
    query: String? = null,
    forwardMessage: String? = null,
    isFromContact: Boolean = false,
    images: List<Parcelable> = ArrayList(),
    selectedChips: HashMap<String, String> = HashMap(),
    isForward: Boolean = false,
): Intent {
    val intent = Intent().setClassName(context, COMPOSE_ACTIVITY)
        .putExtra("threadId", threadId).putExtra("query", query)
        .putExtra("contentId", 0L).putExtra("isFromStar", false)
        .putExtra("isFromContact", isFromContact)
        .putExtra("isFromActionSendTo", false)
        .putExtra("addressForNewConv", "")
        .putExtra("forwardMessage", forwardMessage)
        .putExtra("chips", selectedChips).putExtra("isForward", isForward)
    if (images.isNotEmpty()) {
        intent.putParcelableArrayListExtra("messageImgUri", ArrayList(images))
    }
    return intent
}
