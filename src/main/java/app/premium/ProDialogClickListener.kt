/*
 * Handles clicks on both premium dialog buttons and picks the action by comparing the clicked
 * button's current text with the configured unlock and watch-ad texts. The unlock text logs an
 * event, opens the paywall under a "d_"-prefixed screen name and dismisses the dialog. The
 * watch-ad text logs an event, then either starts the ad through PremiumDialogHelper.showAd or
 * shows a toast when offline, and dismisses the dialog in both cases.
 */
package app.premium

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import app.core.logEventWithPrefix
import app.device.ActivityHelper
import app.device.showPaywall
import databinding.ProFeatureDialogBinding
import kotlin.jvm.internal.Ref
import sms.app.messages.app.message.box.message.me.R

/**
 * Click handler for the premium dialog buttons; type 0 reads the text of the first button,
 * any other type the text of the second one.
 */
class ProDialogClickListener(
    private val binding: ProFeatureDialogBinding,
    private val unlockButtonText: String?,
    private val accessToFeatureName: String,
    private val activity: Activity,
    private val currentScreenName: String,
    private val mDialog: Ref.ObjectRef<AlertDialog>,
    private val watchAdText: String?,
    private val accessToProAdType: String,
    private val callback: (Boolean) -> Unit,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val btnText = if (type == 0) binding.btnUnlockAll.text else binding.btnWatchAd.text
        // If both configured texts are equal, the unlock branch always wins; if neither matches,
        // the click does nothing.
        if (btnText == unlockButtonText) {
            logEventWithPrefix("c_${accessToFeatureName}_pro", "click", "pro_dlg", true)
            activity.showPaywall("d_$currentScreenName", false)
            if (mDialog.element != null && !activity.isFinishing) {
                // For the first button the dialog is dismissed only while it is showing. The
                // paywall has already opened before this check.
                if (type == 0 && !mDialog.element!!.isShowing) return
                mDialog.element!!.dismiss()
            }
        } else if (btnText == watchAdText) {
            logEventWithPrefix("c_${accessToFeatureName}_watch_video", "click", "pro_dlg", true)
            // The network is checked here and again inside showAd, so the offline case gets a
            // toast instead of the paywall fallback.
            if (PremiumDialogHelper.isNetworkAvailable(activity)) {
                PremiumDialogHelper.showAd(
                    accessToProAdType, activity, currentScreenName,
                    AdFinishedCallback(type, callback)
                )
            } else {
                Toaster.showToast(activity, activity.resources.getString(R.string.no_internet))
            }
            // The dialog is dismissed whether the ad started or the toast was shown.
            if (mDialog.element != null && !activity.isFinishing) {
                mDialog.element!!.dismiss()
            }
        }
    }
}
