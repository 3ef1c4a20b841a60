/*
 * Group avatar that shows one or two `AvatarView`s. Setting `recipients` stores a copy sorted with
 * `ViewComparator(16)`, then refreshes and invalidates the view. With more than one recipient the
 * second avatar is shown and the first frame's bias becomes 0.75; otherwise the second avatar is
 * hidden and the bias is 1.0. Exceptions are logged through `d_2.d` and not rethrown.
 */
package sms.app.messages.app.message.box.message.me.common.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import layout.ViewComparator
import com.bumptech.glide.d_2
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import sms.app.messages.app.message.box.message.me.R

class GroupAvatarView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    var recipients: List<Recipient> = ArrayList()
        set(value) {
            // `sortedWith` returns a new list, so the caller's list is left unsorted.
            field = value.sortedWith(ViewComparator(16))
            updateView()
            invalidate()
        }

    init {
        inflate(context, R.layout.group_avatar_view, this)
    }

    fun updateView() {
        val avatar2 = findViewById<AvatarView>(R.id.avatar2)
        val avatar1 = findViewById<AvatarView>(R.id.avatar1)
        val avatar1Frame = findViewById<FrameLayout>(R.id.avatar1Frame)
        try {
            if (recipients.size > 1) {
                avatar2.visibility = VISIBLE
                // `size > 1` guarantees index 1 exists here.
                avatar2.setRecipient(recipients.getOrNull(1))
                avatar1Frame.run {
                    // Reassigning `layoutParams` makes the view request a new layout, so the bias
                    // change takes effect.
                    layoutParams = (layoutParams as LayoutParams).apply {
                        horizontalBias = 0.75f
                    }
                }
            } else {
                avatar2.visibility = GONE
                avatar1Frame.run {
                    layoutParams = (layoutParams as LayoutParams).apply {
                        horizontalBias = 1.0f
                    }
                }
            }
            // An empty list passes null, which clears the avatar's name and photo and shows its
            // icon.
            avatar1.setRecipient(recipients.getOrNull(0))
        } catch (e: Exception) {
            // A failure, for example layout params that are not `ConstraintLayout.LayoutParams`,
            // is only logged and leaves the views as they were.
            d_2.d("GroupAvtarView", "updateView:-- ${e.message}")
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            try {
                updateView()
            } catch (e: Exception) {
                d_2.d("GroupAvtarView", "onFinishInflate: ${e.message}")
            }
        }
    }

}
