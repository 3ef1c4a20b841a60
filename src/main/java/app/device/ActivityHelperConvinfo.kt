package app.device

import android.app.Activity

/**
 * The ad placement key of a screen: its class name (e.g. "ConversationInfoActivity"), which the ad
 * module uses to tell the screens' banners and interstitials apart.
 */
fun ActivityHelper.getActivityKey(activity: Activity): String = activity.javaClass.simpleName
