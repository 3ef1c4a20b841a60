package app.home

import kotlinx.coroutines.CoroutineScope
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity

/**
 * Main-scope step after deleted conversations left the list (HomeConversationAction 3): the
 * drawer's counts and the empty view follow the store.
 */
fun UpdateConversationsCoroutine(activity: HomeActivity): suspend CoroutineScope.() -> Unit = {
    activity.getHomeViewModel().refreshCounts()
    activity.showLoadedConversations(false)
}
