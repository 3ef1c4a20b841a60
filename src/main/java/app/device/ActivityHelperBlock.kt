package app.device

import android.app.Activity

/**
 * The screen key an activity passes as the placement of its ad requests and analytics: the
 * activity's class name, e.g. "BlockingActivity".
 */
fun ActivityHelper.getScreenId(activity: Activity): String = activity.javaClass.simpleName
