/*
 * Builds and launches Android intents from activities: contact insert, view and edit, dialing,
 * permission prompts, the compose and contact screens, the default SMS role request, settings
 * screens, custom-tab URLs and a paywall that first opens a billing connection. Before several
 * system screens open, the same guard runs: if PaywallSettings reports the user is not ads-free
 * and the active network is validated, AdModuleController is told to prevent its open ad. The
 * contact and dial helpers launch through startActivityWithChooser, which falls back to a chooser
 * when resolveActivity finds no handler. The paywall path builds its labels first and passes them,
 * with a PaywallHandler, to BillingSetupCallback.
 */
@file:JvmName("IntentHelpersKt")

package app.device

import android.Manifest
import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.ContactsContract
import android.provider.Telephony

import androidx.activity.result.ActivityResultLauncher
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.android.billingclient.api.BillingClient

import com.selrabex.common.utilities.ads.AdModuleController

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import app.core.BillingSetupCallback
import app.core.PaywallSettings
import app.core.logEventWithDefaults
import app.core.logEventWithPrefix

import no.NetworkChecker

import app.paywall2.PaywallHandler

import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity
import sms.app.messages.app.message.box.message.me.presenter.locale.activity.AppLanguageActivity
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity
import sms.app.messages.app.message.box.message.me.presenter.setting.notification.NotificationSettingsActivity

/**
 * Zero value for flag arguments, meaning no flags set.
 */
const val NO_FLAGS = 0

/**
 * Read once when the file's class loads and lowercased with Locale.ROOT, so the substring checks
 * in editContact do not depend on the device locale.
 */
private val deviceNames = Build.MANUFACTURER.lowercase(Locale.ROOT)

/**
 * Opens the system contact-insert screen with the phone field prefilled with address.
 */
fun Activity.insertContact(address: String) {
    val intent = Intent(Intent.ACTION_INSERT).setType(ContactsContract.Contacts.CONTENT_TYPE)
        .putExtra(ContactsContract.Intents.Insert.PHONE, address)
    // Ad guard: getNetworkCapabilities returns null when there is no active network, so the open
    // ad is suppressed only for users with ads whose active network reports
    // NET_CAPABILITY_VALIDATED. Here it runs before the launch.
    if (!PaywallSettings(this).isAdsFree()) {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val previewCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (previewCapabilities != null && previewCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            AdModuleController.with().setPreventOpenAdForSystemDialogAndShare()
        }
    }
    startActivityWithChooser(intent)
}

fun viewContact(activity: ConversationInfoActivity, lookupKey: String?) {
    val intent = Intent(Intent.ACTION_VIEW)
    // The lookup key is appended to CONTENT_LOOKUP_URI as one path segment.
    val contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey)
    // setDataAndType is used because setData clears the type and setType clears the data.
    intent.setDataAndType(contactUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE)
    activity.startActivityWithChooser(intent)
}

fun ConversationInfoActivity.editContact(lookupKey: String?) {
    // The click is logged before either branch, so it is recorded whether the edit or the view
    // screen opens.
    logEventWithPrefix("edit", "click", "conver_info", true)
    // Substring match on the lowercased manufacturer, for example "HUAWEI" becomes "huawei" and
    // matches. Listed makers get the view screen instead of ACTION_EDIT.
    if (deviceNames.contains("huawei") || deviceNames.contains("xiaomi") || deviceNames.contains("oppo") || deviceNames.contains(
            "vivo"
        ) || deviceNames.contains("meizu")
    ) {
        viewContact(this, lookupKey)
    } else {
        val intent = Intent(Intent.ACTION_EDIT)
        val contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey)
        intent.setDataAndType(contactUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE)
        startActivityWithChooser(intent)
    }
}

/**
 * Shows a paywall through PaywallHandler once a billing connection is attempted. The result of the
 * setup reaches BillingSetupCallback, and a failure to build or start the client calls the handler
 * with false.
 */
fun Activity.showPaywall(from: String, sendMsgBefore: Boolean) {
    val paywallHandler = PaywallHandler(this, from, sendMsgBefore)
    // The manufacturer is prefixed unless the model already contains it, ignoring case. For
    // example, maker "Maker" with model "Maker Z-2" gives "Maker Z-2", then "maker_z_2" after
    // spaces and hyphens become underscores. Unlike deviceNames, this lowercasing uses the default
    // locale.
    val deviceModel = if (Build.MODEL.contains(Build.MANUFACTURER, true)) Build.MODEL else "${Build.MANUFACTURER}_${Build.MODEL}"
    val sanitizedDeviceModel =
        deviceModel.replace(" ", "_").replace("-", "_").lowercase(Locale.getDefault())

    // Known source keys map to shorter labels. Any other value maps to an empty string, which the
    // next step replaces with from unchanged.
    val simplifiedFrom = when (from) {
        "d_settings_swipe_action" -> "sett_swipe"
        "d_settings_signature" -> "sett_sign"
        "d_settings_del_old_msg" -> "sett_delomsg"
        "d_settings_del_conf" -> "sett_del_conf"
        "d_settings_del_send" -> "sett_dely_send"
        "d_settings_sc_widget" -> "sett_sc_widget"
        "d_compose_info_cn" -> "compose_info_cn"
        "d_compose_sched" -> "compose_sched"
        "d_home_top_menu_bcrst" -> "home_top_bcrst"
        "d_home_top_menu_sched" -> "home_top_sched"
        "d_home_drawer_bcrst" -> "drawer_bcrst"
        "d_home_drawer_sched" -> "drawer_sched"
        else -> ""
    }
    val fromSource = simplifiedFrom.ifEmpty { from }

    // getPackageInfo throws NameNotFoundException when the package is absent. Any other exception
    // here is not caught and leaves showPaywall.
    val isGooglePlayAvailable = try {
        packageManager.getPackageInfo(
            "com.android.vending",
            PackageManager.GET_ACTIVITIES
        )
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    val gPlayStatus = if (isGooglePlayAvailable) "t" else "f"
    // For example, from "d_settings_signature" with the store package installed gives
    // "paywall_bnotsup_from_sett_sign_t".
    val tag = "paywall_bnotsup_from_${fromSource}_${gPlayStatus}"

    try {
        // The purchase listener is empty, so purchase updates sent to this client are ignored.
        // Only the setup outcome is handled, by the callback.
        val billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener { _, _ -> }.build()
        billingClient.startConnection(
            BillingSetupCallback(
                paywallHandler,
                billingClient,
                tag,
                sanitizedDeviceModel
            )
        )
    } catch (e: Exception) {
        // Failure path: logs the same tag with "error" and the model label, then invokes the
        // handler with false.
        logEventWithPrefix(tag, "error", sanitizedDeviceModel, true)
        paywallHandler(false)
    }
}

fun MessageBaseActivity.dialNumber(address: String) {
    // ACTION_CALL places the call directly when NetworkChecker allows it. Otherwise ACTION_DIAL
    // opens the dialer with the number filled in.
    val action = if (NetworkChecker(this).canCall()) Intent.ACTION_CALL else Intent.ACTION_DIAL
    startActivityWithChooser(Intent(action, Uri.parse("tel:$address")))
    // Unlike insertContact, the ad guard runs after the dialer launch.
    if (!PaywallSettings(this).isAdsFree()) {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val previewCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (previewCapabilities != null && previewCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            AdModuleController.with().setPreventOpenAdForSystemDialogAndShare()
        }
    }
}

fun Activity.requestPhoneStatePermission() {
    if (!PaywallSettings(this).isAdsFree()) {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val previewCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (previewCapabilities != null && previewCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            AdModuleController.with().setPreventOpenAdForSystemDialogAndShare()
        }
    }
    // Request code 2 is also used by requestSmsPermissions, so a permission result cannot tell the
    // two requests apart by code.
    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE), 2)
}

fun Activity.requestSmsPermissions() {
    if (!PaywallSettings(this).isAdsFree()) {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val previewCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (previewCapabilities != null && previewCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            AdModuleController.with().setPreventOpenAdForSystemDialogAndShare()
        }
    }
    ActivityCompat.requestPermissions(
        this, arrayOf(
            Manifest.permission.READ_SMS,
            Manifest.permission.SEND_SMS
        ), 2
    )
}

/**
 * Opens ContactActivity marked as a forward, carrying the text and thread id.
 */
fun Activity.forwardMessage(messageBody: String?, images: List<Parcelable>, threadId: Long) {
    val intent = Intent(this, ContactActivity::class.java)
        .putExtra("messageBody", messageBody)
        .putExtra("threadId", threadId).putExtra("isForward", true)
    // The list is copied into an ArrayList because putParcelableArrayListExtra takes one. With no
    // images the extra is left out, so the receiver finds it absent.
    if (images.isNotEmpty()) {
        intent.putParcelableArrayListExtra("messageImgUri", ArrayList(images))
    }
    startActivity(intent)
}

fun Activity.openComposeScreen(
    threadId: Long = 0L,
    query: String? = null,
    contentId: Long = 0L,
    isFromStar: Boolean = false,
    forwardMessage: String? = null,
    isFromContact: Boolean = false,
    isFromActionSendTo: Boolean = false,
    addressForNewConv: String = "",
    images: List<Parcelable> = ArrayList(),
    selectedChips: HashMap<String, String> = HashMap(),
    isForward: Boolean = false,
) {
    // Every argument has a default, so callers pass only what applies. Nullable strings are stored
    // as null extras, and the chips map goes in as a Serializable.
    try {
        val intent = Intent(this, ComposeActivity::class.java)
            .putExtra("threadId", threadId).putExtra("query", query)
            .putExtra("contentId", contentId).putExtra("isFromStar", isFromStar)
            .putExtra("isFromContact", isFromContact)
            .putExtra("isFromActionSendTo", isFromActionSendTo)
            .putExtra("addressForNewConv", addressForNewConv)
            .putExtra("forwardMessage", forwardMessage)
            .putExtra("chips", selectedChips).putExtra("isForward", isForward)
        if (images.isNotEmpty()) {
            intent.putParcelableArrayListExtra("messageImgUri", ArrayList(images))
        }
        startActivity(intent)
    } catch (e: Exception) {
        // A failure to build or start the intent is only logged with the exception text. No screen
        // opens and nothing is rethrown.
        logEventWithDefaults("show_conversation_cr_1", "open", e.toString())
    }
}

/**
 * Asks the user to make this app the default SMS app, and the result returns to
 * defaultAppLauncher's callback. Nothing happens if the activity is already destroyed, and
 * exceptions are only printed.
 */
fun Activity.requestDefaultSmsApp(defaultAppLauncher: ActivityResultLauncher<Intent>) {
    try {
        if (!isDestroyed) {
            // API 29 and above use RoleManager's ROLE_SMS request. Older versions use
            // ACTION_CHANGE_DEFAULT naming this package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // getSystemService(Class) returns a nullable type, hence the cast.
                val roleManager = getSystemService(RoleManager::class.java) as RoleManager
                val intentMessage =
                    roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS)
                defaultAppLauncher.launch(intentMessage)
                if (!PaywallSettings(this).isAdsFree()) {
                    val connectivityManager =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val previewCapabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    if (previewCapabilities != null && previewCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        AdModuleController.with().setPreventOpenAdForSystemDialogAndShare()
                    }
                }
            } else {
                val intentChange = Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT)
                intentChange.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName)
                defaultAppLauncher.launch(intentChange)
                if (!PaywallSettings(this).isAdsFree()) {
                    val connectivityManager =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val previewCapabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    if (previewCapabilities != null && previewCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        AdModuleController.with().setPreventOpenAdForSystemDialogAndShare()
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Same flow as requestDefaultSmsApp, but the result arrives in the activity's onActivityResult
 * under request code 42389 instead of through a launcher.
 */
fun requestDefaultSmsAppForResult(activity: MessageBaseActivity) {
    try {
        if (!activity.isDestroyed) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val sRoleManager = activity.getSystemService(RoleManager::class.java) as RoleManager
                val sIntent =
                    sRoleManager.createRequestRoleIntent(RoleManager.ROLE_SMS)
                activity.startActivityForResult(sIntent, 42389)
                if (!PaywallSettings(activity).isAdsFree()) {
                    val connectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val previewCapabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    if (previewCapabilities != null && previewCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        AdModuleController.with().setPreventOpenAdForSystemDialogAndShare()
                    }
                }
            } else {
                val sIntent = Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT)
                sIntent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, activity.packageName)
                activity.startActivityForResult(sIntent, 42389)
                if (!PaywallSettings(activity).isAdsFree()) {
                    val connectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val previewCapabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    if (previewCapabilities != null && previewCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        AdModuleController.with().setPreventOpenAdForSystemDialogAndShare()
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.openAppLanguage() {
    val intent = Intent(this, AppLanguageActivity::class.java)
    // The origin extra is always "from_splash", whichever screen calls this.
    intent.putExtra("comeFrom", "from_splash")
    startActivity(intent)
}

fun Activity.openNotificationSettings(threadId: Long, fromContactInfo: Boolean) {
    val intent = Intent(this, NotificationSettingsActivity::class.java)
    intent.putExtra("threadId", threadId)
    intent.putExtra("fromContactInfo", fromContactInfo)
    startActivity(intent)
}

fun Activity.startActivityWithChooser(intent: Intent) {
    // Call the 'resolveActivity()' method on the intent which returns the name of the component that will respond to the intent.
    val componentName = intent.resolveActivity(packageManager)
    // If the component name is not null that means there is an activity in the phone which can respond to the intent.
    val shareIntent: Intent? = if (componentName == null) {
        // If no activity resolves the intent, wrap it in a chooser intent instead.
        Intent.createChooser(intent, null)
    } else {
        intent
    }
    // Nothing is caught here, so an exception from startActivity reaches the caller.
    startActivity(shareIntent)
}

fun Activity.openUrlInChrome(url: String) {
    // Custom tab with the app theme toolbar color, page title shown, URL bar hiding on scroll and
    // the share action on.
    val intentBuilder = CustomTabsIntent.Builder()
    val colorSchemeBuilder = CustomTabColorSchemeParams.Builder()
    colorSchemeBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.color_app_theme))
    intentBuilder.setDefaultColorSchemeParams(colorSchemeBuilder.build())
    intentBuilder.setShowTitle(true)
    intentBuilder.setUrlBarHidingEnabled(true)
    intentBuilder.setShareState(CustomTabsIntent.SHARE_STATE_ON)
    val customTabsIntent: CustomTabsIntent = intentBuilder.build()
    try {
        val haveChrome: Boolean = try {
            // API 33 added the PackageInfoFlags overload; older versions take the int flags
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(
                    "com.android.chrome", PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                packageManager.getPackageInfo("com.android.chrome", 0)
            }
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        // With Chrome installed, the tab is pinned to it. Otherwise a plain ACTION_VIEW lets the
        // system pick a handler.
        if (haveChrome) {
            customTabsIntent.intent.setPackage("com.android.chrome")
            customTabsIntent.launchUrl(this, Uri.parse(url))
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
