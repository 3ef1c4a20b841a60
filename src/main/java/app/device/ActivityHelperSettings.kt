package app.device

import android.app.Activity

/*
 * Ad placement names of the screens (Settings, widget guide). ActivityHelper is an object, so these
 * read as `ActivityHelper.getCurrentActivity(activity)` at the call sites.
 */

/** The screen's name as the ad module's placements and logs know it: the activity's class name. */
fun ActivityHelper.getCurrentActivity(activity: Activity): String = activity.javaClass.simpleName

/** The ad placement of [activity]'s interstitial and banner: the screen's name. */
fun getAdId(activity: Activity): String = ActivityHelper.getCurrentActivity(activity)

/** The placement a screen preloads its premium-dialog ad under: the screen's name. */
fun ActivityHelper.getPreloadPlacement(activity: Activity): String = getCurrentActivity(activity)
