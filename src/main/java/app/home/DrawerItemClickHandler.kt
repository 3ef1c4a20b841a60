/*
 * Handles two kinds of home-screen clicks in one two-argument callback, chosen by kind. Kind 0
 * takes a conversation and a position. It logs the click, cancels that conversation's
 * notification, marks matching conversations read, refreshes the matching adapter row and opens
 * the compose screen. Any other kind takes a drawer-open flag and a menu index. It logs a drawer
 * event, runs that item's action (resetting home state, starting an activity, showing a premium
 * dialog or opening a store page) and then closes the drawer.
 */
package app.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import adapter.ConversationAdapter
import app.conversation.actions.ConversationAction
import app.core.PaywallSettings
import app.core.logEventWithDefaults
import app.core.logEventWithPrefix
import app.core.sendDefaultFeedback
import app.device.openAppLanguage
import app.device.openComposeScreen
import app.premium.PremiumDialogHelper
import com.selrabex.common.utilities.ads.AdModuleController
import kotlin.jvm.functions.Function2
import dq.NotificationImpl
import util.LambdaBase
import sms.app.messages.app.message.box.message.base_module.ads_prefix.NativeAdModelWithData
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.me.presenter.block.activity.BlockingActivity
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity
import sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity
import sms.app.messages.app.message.box.message.me.presenter.starred.activity.StarredActivity
import sms.app.messages.app.message.box.message.me.presenter.thememode.ThemeModeActivity

/**
 * kind is fixed at construction: 0 selects the conversation-click branch and every other value
 * selects the drawer-menu branch.
 */
class DrawerItemClickHandler(
    val activity: HomeActivity,
    val kind: Int,
) : LambdaBase<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Arguments arrive untyped and are cast inside each branch, so a mismatched type throws
     * ClassCastException. Kind 0 needs a Conversation and a Number; other kinds need a Boolean and
     * a Number.
     */
    override fun invoke(o: Any?, o1: Any?): Any {
        when (kind) {
            0 -> {
                val conversation = o as Conversation
                (o1 as Number).toInt()
                logEventWithPrefix("conversation", "click", "home", true);
                (activity.notificationManager as NotificationImpl).cancelNotification(conversation.id)
                // Every loaded conversation with the same id is marked read in place, so
                // duplicates are all updated.
                activity.getConversations().filter { it.id == conversation.id }.forEach{
                    it.unread = false
                }
                // Adapter items are NativeAdModelWithData wrappers, so each one is unwrapped
                // through ConversationAdapter.conversationOf before the ids are compared.
                val filteredList: List<NativeAdModelWithData<Conversation>> = activity.conversationNewAdapter.getItems().filter { ConversationAdapter.conversationOf(it).id == conversation.id }
                // Only the first matching row is refreshed; with no match, no row is notified.
                if (filteredList.isNotEmpty())
                {
                    // notifyItemChanged redraws that single row so it reflects the cleared unread
                    // flag.
                    val indexOf = activity.conversationNewAdapter.getItems().indexOf(filteredList[0])
                    activity.conversationNewAdapter.notifyItemChanged(indexOf)
                }
                activity.openComposeScreen(conversation.id)
            }
            else -> {
                val isDrawerOpen = o as Boolean
                // menuItem selects the action. An index with no branch, such as 9, skips straight
                // to closing the drawer.
                val menuItem = (o1 as Number).toInt()
                when (menuItem) {
                    0 -> {
                        // Messages and archived log only when the flag is true; every other item
                        // logs unconditionally.
                        if (isDrawerOpen) {
                            logEventWithDefaults("drawer_messages", "click", "home")
                        }
                        activity.resetHomeState()
                    }
                    1 -> {
                        if (isDrawerOpen) {
                            logEventWithDefaults("drawer_archived", "click", "home")
                        }
                        activity.showArchived()
                    }
                    2 -> {
                        // The event name gets the _pro suffix only when PaywallSettings reports
                        // the app is not ads-free. For example, isAdsFree() returning false logs
                        // drawer_scheduled_pro.
                        logEventWithDefaults(
                            if (!PaywallSettings(activity).isAdsFree()) "drawer_scheduled_pro" else "drawer_scheduled",
                            "click",
                            "home"
                        )
                        // The dialog receives a HomeCallback built with 9, and what follows is
                        // left to that callback.
                        PremiumDialogHelper.showPremiumDialog(
                                activity,
                                "home_drawer_sched",
                                "sched",
                                HomeCallback(activity, 9)
                        )
                    }
                    3 -> {
                        logEventWithDefaults("drawer_starred", "click", "home")
                        val intent = Intent(activity, StarredActivity::class.java)
                        // ACTION_8 is applied to each launched intent before startActivity, the
                        // same way for starred, block list, theme mode and settings.
                        ConversationAction.ACTION_8.invoke(intent)
                        activity.startActivity(intent, null)
                    }
                    4 -> {
                        logEventWithDefaults("drawer_mark_all_read", "click", "home")
                        // Home state is reset before all conversations are marked read. Then the
                        // nav menu selection moves back to item 0, with the drawer flag passed
                        // along.
                        activity.resetHomeState()
                        activity.markAllAsRead()
                        activity.navMenuAdapter.selectItem(0, isDrawerOpen)
                    }
                    5 -> {
                        logEventWithDefaults("drawer_block_list", "click", "home")
                        val intent = Intent(activity, BlockingActivity::class.java)
                        ConversationAction.ACTION_8.invoke(intent)
                        activity.startActivity(intent, null)
                    }
                    6 -> {
                        logEventWithDefaults("drawer_theme_mode", "click", "home")
                        val intent = Intent(activity, ThemeModeActivity::class.java)
                        ConversationAction.ACTION_8.invoke(intent)
                        activity.startActivity(intent, null)
                    }
                    7 -> {
                        logEventWithDefaults("drawer_app_lang", "click", "home")
                        activity.openAppLanguage()
                    }
                    8 -> {
                        logEventWithDefaults(
                            if (!PaywallSettings(activity).isAdsFree()) "drawer_bckup_rest_pro" else "drawer_bckup_rest",
                            "click",
                            "home"
                        )
                        // Follows the scheduled pattern: the suffix depends on ads-free state, and
                        // the dialog gets a HomeCallback built with 10.
                        PremiumDialogHelper.showPremiumDialog(
                                activity,
                                "home_drawer_bcrst",
                                "bcrst",
                                HomeCallback(activity, 10)
                        )
                    }
                    10 -> {
                        logEventWithDefaults("drawer_settings", "click", "home")
                        val intent = Intent(activity, SettingsActivity::class.java)
                        ConversationAction.ACTION_8.invoke(intent)
                        activity.startActivity(intent, null)
                    }
                    11 -> {
                        logEventWithDefaults("drawer_feedback", "click", "home")
                        sendDefaultFeedback(activity, activity.appPrefs)
                    }
                    12 -> {
                        logEventWithDefaults("drawer_rate_us", "click", "home")
                        try {
                            // Opens the store page for this app's own package. If no activity
                            // handles the market scheme, the exception is caught and ignored, and
                            // the drawer still closes.
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=".plus(activity.packageName))))
                        } catch (activityNotFoundException: ActivityNotFoundException) {
                            activityNotFoundException.message
                        }
                    }
                    13 -> {
                        logEventWithDefaults("drawer_more_app", "click", "home")
                        try {
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")))
                        } catch (activityNotFoundException2: ActivityNotFoundException) {
                            activityNotFoundException2.message
                        }
                        // The ad controller call is made only when the app is not ads-free and the
                        // active network reports a validated capability. A missing network or
                        // missing capabilities yields null, which is not equal to true, so the
                        // call is skipped.
                        if (!PaywallSettings(activity).isAdsFree() && (activity.getSystemService("connectivity") as ConnectivityManager).run {
                                getNetworkCapabilities(activeNetwork)
                            }?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true)
                        {
                            AdModuleController.with().setPreventOpenAdForSystemDialogAndShare()
                        }
                    }

                }
                // Runs after every menu index, including unmatched ones, but is not reached if a
                // branch throws.
                activity.closeDrawer();
            }
        }
        // Both kinds return Unit, so callers receive no meaningful result.
        return Unit
    }
}
