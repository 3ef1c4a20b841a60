package app.events

import com.google.android.gms.ads.AdValue

/** The paid-event callback handed to the ad library: each paid event of an ad goes to [onPaid]. */
class EventCallbackAdapter(
    private val onPaid: (AdValue) -> Unit,
    private val kind: Int
) : (AdValue) -> Unit {
    override fun invoke(value: AdValue) {
        onPaid(value)
    }
}
