package app.device

import android.app.Activity

/**
 * The screen key an activity passes as the placement of its ad requests and analytics: the
 * activity's class name, e.g. "BlockingActivity".
 */
fun ActivityHelper.getScreenId(activity: Activity): String = activity.javaClass.simpleName

/** Shows [message] to the user as a short toast. */
fun ActivityHelper.showMessage(activity: Activity, message: String) {
    android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show()
}
