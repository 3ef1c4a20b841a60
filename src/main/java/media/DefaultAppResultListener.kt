package media

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import no.NetworkChecker
import sms.app.messages.app.message.box.message.me.presenter.gallery.activity.MMSMediaActivity

/**
 * Result of the default-SMS-app request of the MMS gallery (kind 17): with the SMS and phone
 * permissions now held the media loads; otherwise the missing permissions are asked for, and
 * onRequestPermissionsResult loads once they are granted. Declining leaves the screen empty.
 */
class DefaultAppResultListener(private val activity: MMSMediaActivity, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val checker = NetworkChecker(activity)
        if ((checker.isDefaultSmsApp() || checker.hasSmsPermissions()) && checker.hasPhoneStatePermission()) {
            activity.loadIntentData()
        } else if (checker.isDefaultSmsApp()) {
            ActivityCompat.requestPermissions(activity, activity.list.toTypedArray(), 0)
        }
    }
}
