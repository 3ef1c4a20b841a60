/*
 * Runs as a callback that receives whether billing is available, and either shows a paywall dialog
 * or moves on. When billing is available, it may turn off the open-app ad. It then reads three
 * JSON values from remote config, falling back to bundled defaults, and feeds their strings and
 * colors into a PaywallDialogBuilder through a fixed chain of setters before launch. When billing
 * is unavailable, a caller named "splash" is sent to HomeActivity and finished, and any other
 * caller gets a toast. className travels on to the action callback and to launch.
 */
package app.paywall2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.util.TypeUtils
import app.core.PaywallSettings
import app.core.SliderImageLoader
import app.core.showPaywall
import app.device.ActivityHelper
import app.firebase.FirebaseManager
import app.firebase.RemoteConfigDefaults
import app.paywall.PaywallDialogBuilder
import app.remote.RemoteConfigLoader
import com.selrabex.common.utilities.ads.AdModuleController
import org.json.JSONObject
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity

/**
 * Implements Function1 so it can be passed wherever a (Boolean) -> Unit callback is expected. The
 * activity hosts the dialog and toasts, className picks the no-billing path, and
 * isOpenHomeActivity is handed to the dialog unchanged.
 */
class PaywallHandler(private val activity: Activity, private val className: String, private val isOpenHomeActivity: Boolean) : Function1<Boolean, Unit> {


    override fun invoke(isBillingAvailable: Boolean) {
        if (isBillingAvailable) {

            val backupSettings = PaywallSettings(activity)
            // The ad flag is only touched for users who are not ads-free.
            if (!backupSettings.isAdsFree()) {
                // Suppress the open-app ad while a validated network is active
                val connectivityManager =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                // A null NetworkCapabilities, as when there is no active network, makes the
                // comparison false and leaves the flag as it was; this class only ever turns the
                // flag off.
                if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true) {
                    AdModuleController.with().canShowOpenAd = false
                }
            }

            // Remote values win; bundled defaults are used when a value is empty
            val firebaseInstance = FirebaseManager
            RemoteConfigLoader.prepare()
            val defaultMap = RemoteConfigDefaults.getDefaultMap(activity)
            RemoteConfigLoader.prepare()
            var paywallUiValue =
                firebaseInstance.getFirebaseConfigString("paywall_ui")
            // The as String cast throws if the key is absent from the default map or not a String,
            // and nothing in invoke catches it.
            if (paywallUiValue.isEmpty()) {
                paywallUiValue = defaultMap["paywall_ui"] as String
            }

            // JSONObject throws JSONException on text that is not a JSON object. packageName holds
            // the parsed paywall_ui object, which supplies every title, URL and remote color
            // below.
            val packageName = JSONObject(paywallUiValue)

            RemoteConfigLoader.prepare()
            // Slider and plan data follow the same remote-then-default order.
            var paywallSliderData =
                firebaseInstance.getFirebaseConfigString("paywall_slider_data")
            if (paywallSliderData.isEmpty()) {
                paywallSliderData = defaultMap["paywall_slider_data"] as String
            }
            val paywallSliderDataJsonObject = JSONObject(paywallSliderData)

            RemoteConfigLoader.prepare()
            var paywallPlanData =
                firebaseInstance.getFirebaseConfigString("paywall_plan_data")
            if (paywallPlanData.isEmpty()) {
                paywallPlanData = defaultMap["paywall_plan_data"] as String
            }
            val paywallPlanDataJsonObject = JSONObject(paywallPlanData)

            val typeUtils = TypeUtils()


            if (packageName.toString().isNotEmpty() && (paywallSliderDataJsonObject.toString().isNotEmpty()) && (paywallPlanDataJsonObject
                    .toString()
                    .isNotEmpty())
            ) {

                // Each getString below throws JSONException when its key is missing from
                // paywall_ui, so that JSON must carry every one of these keys.
                val paywallDialog = PaywallDialogBuilder(activity)
                paywallDialog.initialize()
                paywallDialog.applyStyle()
                paywallDialog.setMainTitle(packageName.getString("main_title"))
                paywallDialog.setSubTitle(packageName.getString("sub_title"))
                paywallDialog.setSubscriptionNote(packageName.getString("subscription_note"))
                paywallDialog.setPrivacyPolicyUrl(packageName.getString("privacy_policy_url"))
                paywallDialog.setDiamondPosition(packageName.getString("diamond_pos"))
                paywallDialog.applyStyle()
                paywallDialog.applyLayout()


                paywallDialog.applyTheme()
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException for unknown text. Each color comes as a light and a
                // dark variant.
                paywallDialog.setTitleColorLight(Color.parseColor(packageName.getString("title_color_light")))
                paywallDialog.setTitleColorDark(Color.parseColor(packageName.getString("title_color_dark")))
                paywallDialog.setSubTitleColorLight(Color.parseColor(packageName.getString("sub_title_color_light")))
                paywallDialog.setSubTitleColorDark(Color.parseColor(packageName.getString("sub_title_color_dark")))
                paywallDialog.setFontColorOfferLight(Color.parseColor(packageName.getString("font_color_offer_light")))
                paywallDialog.setFontColorOfferDark(Color.parseColor(packageName.getString("font_color_offer_dark")))

                paywallDialog.setStatusBarColorLight(Color.parseColor(packageName.getString("status_bar_color_light")))
                paywallDialog.setStatusBarColorDark(Color.parseColor(packageName.getString("status_bar_color_dark")))

                paywallDialog.setBackgroundColorLight(Color.parseColor(packageName.getString("background_color_light")))
                paywallDialog.setBackgroundColorDark(Color.parseColor(packageName.getString("background_color_dark")))

                paywallDialog.setFontColorNormalLight(Color.parseColor(packageName.getString("font_color_normal_light")))
                paywallDialog.setFontColorNormalDark(Color.parseColor(packageName.getString("font_color_normal_dark")))

                paywallDialog.setFontColorDefaultLight(Color.parseColor(packageName.getString("font_color_default_light")))
                paywallDialog.setFontColorDefaultDark(Color.parseColor(packageName.getString("font_color_default_dark")))

                paywallDialog.setSliderTitleColorLight(Color.parseColor(packageName.getString("slider_title_color_light")))
                paywallDialog.setSliderTitleColorDark(Color.parseColor(packageName.getString("slider_title_color_dark")))

                paywallDialog.setSliderDescColorLight(Color.parseColor(packageName.getString("slider_desc_color_light")))
                paywallDialog.setSliderDescColorDark(Color.parseColor(packageName.getString("slider_desc_color_dark")))

                paywallDialog.setButtonColorLight(Color.parseColor(packageName.getString("button_color_light")))
                paywallDialog.setButtonColorDark(Color.parseColor(packageName.getString("button_color_dark")))

                // White comes from a color resource and black is a fixed literal; neither comes
                // from remote config.
                paywallDialog.setWhiteColor(ContextCompat.getColor(activity, R.color.only_white_color))
                paywallDialog.setBlackColor(Color.parseColor("#000000"))

                // The parsed objects are passed back as JSON text, so only input that parsed as a
                // JSON object reaches the dialog.
                paywallDialog.setPlanData(paywallPlanDataJsonObject.toString())
                paywallDialog.setSliderData(paywallSliderDataJsonObject.toString())

                paywallDialog.setTypeUtils(typeUtils)
                paywallDialog.setOpenHomeActivity(isOpenHomeActivity)
                paywallDialog.applyOptions()

                paywallDialog.setCallback(PaywallClosedCallback(activity))
                // The action callback gets className and HomeActivity, while the close callback
                // gets only the activity.
                paywallDialog.setActionCallback(SplashPaywallCallback(activity,className, HomeActivity::class.java))

                paywallDialog.setPrimaryImageLoader(SliderImageLoader(activity,0))
                paywallDialog.setSecondaryImageLoader(SliderImageLoader(activity,1))

                paywallDialog.setSwitchFunction { showPaywall(activity) }
                // Launch comes last, once every setter and callback is in place.
                paywallDialog.launch(className)

            }
            else {

                // Shown only when the check above fails; no dialog is launched in that case.
                val toast = Toast.makeText(activity,
                    activity.getString(R.string.sub_something_went_wrong_please_try_again_later),
                    Toast.LENGTH_SHORT
                )
                toast.show()

            }


        }
        else {

            // Only the exact text "splash" takes this path.
            val isSplashActivity = className == "splash"
            if (isSplashActivity) {
                // The splash screen moves on to HomeActivity and finishes, so Back does not return
                // to it.
                activity.startActivity(Intent(activity, HomeActivity::class.java))
                activity.finish()
            }
            else {
                // Other callers stay on their current screen and only see the toast.
                val message = activity.getString(R.string.play_store_not_available)
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
        }

    }
}
