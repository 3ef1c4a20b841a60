/*
 * Inflates activity_splash and wraps its FrameLayout root together with the splash_banner
 * container. Both inflate overloads end in bind, which does the lookups.
 */
package sms.app.messages.app.message.box.message.me.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import sms.app.messages.app.message.box.message.me.R

/** View binding of res/layout/activity_splash.xml. */
class ActivitySplashBinding private constructor(
    val root: FrameLayout,
    /** Container the splash banner ad is placed in. */
    val splashBanner: FrameLayout
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySplashBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivitySplashBinding {
            // Always inflates unattached, so the parent only lends its layout parameters;
            // attaching is done by hand below.
            val root = inflater.inflate(R.layout.activity_splash, parent, false)
            if (attachToParent) {
                // A null parent with attachToParent true adds nothing and raises no error.
                parent?.addView(root)
            }
            return bind(root)
        }

        /**
         * Throws ClassCastException if the root is not a FrameLayout, and NullPointerException if
         * splash_banner is missing.
         */
        @JvmStatic
        fun bind(root: View): ActivitySplashBinding =
            ActivitySplashBinding(root as FrameLayout, root.findViewById<FrameLayout>(R.id.splash_banner)!!)
    }
}
