package app.paywall2

import wo.ActiveConversationManager

/** Holds the thread the user has open; the incoming-message handler skips notifying it. */
class ActiveConversationManagerImpl : ActiveConversationManager {
    @Volatile
    override var activeThreadId: Long? = null
}
