package paywall

import android.view.View

/** A click action run through [SafeClickListener]'s throttle. */
interface SafeClickCallback : (View) -> Unit
