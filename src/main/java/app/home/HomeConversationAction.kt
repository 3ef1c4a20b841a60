/*
 * Runs one home-screen action on a set of conversations, chosen by an integer code: 0 unblocks, 1
 * blocks, 2 blocks after an optional interstitial ad, 3 drops them from the list and starts an
 * update coroutine, 4 archives, and any other code unarchives. Because the class is also a () ->
 * Unit, an instance can be passed as a callback, which case 2 uses to put off blocking until the
 * ad closes. The list's element type depends on the code: Conversation objects for 0, conversation
 * ids for 3, 4 and unarchive.
 */
package app.home

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ads.helpers.showInterstitialAd2
import app.backup.AdAnalytics
import app.core.PaywallSettings
import app.core.getMainScope
import app.device.ActivityHelper
import app.firebase.FirebaseManager
import kotlinx.coroutines.launch
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity

class HomeConversationAction(
    private val activity : HomeActivity,
    private val conversations : ArrayList<*>,
    private val action : Int
) : () -> Unit {


    @Suppress("UNCHECKED_CAST")
    fun runAction(){
        when(action){
            0 -> {
                // Unblocking saves the flag through the view model first, then puts the same
                // objects back into the activity's in-memory list so they show without a reload.
                activity.getHomeViewModel().markBlocked(conversations.map { (it as Conversation).getId() }, false)
                activity.getConversations().addAll(ArrayList(conversations as ArrayList<Conversation>))
                activity.refreshConversations()
            }
            1 -> {activity.blockConversations(conversations)}
            2 -> {
                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                val caps = connectivityManager.getNetworkCapabilities(activeNetwork)
                // Only a network the system has validated counts as online; a connected but
                // unvalidated network, or no active network at all (caps is null), takes the
                // direct-block path.
                val hasInternet = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true

                if (hasInternet && !PaywallSettings(activity).isAdsFree()) {
                    val adUnitId = ActivityHelper.getInterstitialAdId(activity)
                    AdAnalytics.logAdRequest()
                    showInterstitialAd2(
                        activity,
                        adUnitId,
                        withLoading = FirebaseManager.getFirebaseConfigBool("enable_block_dialog_ok_interstitial"),
                        onClose = HomeConversationAction(activity, conversations, 1)
                    )
                }else{
                    activity.blockConversations(conversations)
                }
            }
            3 -> {
                // Here the list holds ids: each activity conversation whose id appears in it is
                // dropped, and the rest become the new list.
                activity.getConversations().filter { conv ->
                    conv.getId() !in conversations
                }.toCollection(arrayListOf( )).also {
                    activity.setConversations(it)
                }
                activity.refreshConversations()
                // After the immediate refresh, the coroutine is launched on the main scope to
                // update the conversations further.
                getMainScope().launch(block = UpdateConversationsCoroutine(activity))
            }
            4 -> {
                val getConversations = activity.getConversations().map { if(it.getId() in conversations){it}else null}.filterNotNull()
                for (conv in getConversations)
                    // The flag changes both on the in-memory objects for the screen and through
                    // the view model for storage; the refresh comes last so it sees both.
                    conv.setArchived(true)
                activity.getHomeViewModel().markArchived(conversations as ArrayList<Long>, true)
                activity.refreshConversations()
            }
            else -> {
                //unarchive
                val getConversations = activity.getConversations().map { if(it.getId() in conversations){it}else null}.filterNotNull()
                for (conv in getConversations)
                    conv.setArchived(false)
                activity.getHomeViewModel().markArchived(conversations as ArrayList<Long>, false)
                activity.refreshConversations()
            }
        }
    }

    /**
     * Lets the instance be called as a plain function, as the onClose callback in case 2 does.
     */
    override fun invoke() {
        runAction()
    }
}
