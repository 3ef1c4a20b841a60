package listeners

import android.app.Activity
import android.view.View

/** Click listener that closes the activity (kind 12: the range picker's cancel button). */
class ApplyClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
