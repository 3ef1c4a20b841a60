package app.device

import android.app.Activity

/** The ad placement key of a screen: its class name, as the ad module keys placements by screen. */
fun ActivityHelper.getAdUnitId(activity: Activity): String = activity.javaClass.simpleName

/** The same key for the screen itself. */
fun Activity.getAdUnitId(): String = ActivityHelper.getAdUnitId(this)

/** Whether list native ads show a shimmer while they load: they do. */
fun ActivityHelper.getNativeAdFlag(): Lazy<Boolean> = lazyOf(true)
