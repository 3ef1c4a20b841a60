package app.device

import android.app.Activity

/** The ad placement key of the screen itself (ActivityHelper.getAdUnitId: its class name). */
fun Activity.getAdUnitId(): String = ActivityHelper.getAdUnitId(this)

/** Whether list native ads show a shimmer while they load: they do. */
fun ActivityHelper.getNativeAdFlag(): Lazy<Boolean> = lazyOf(true)
