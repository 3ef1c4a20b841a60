package sms.app.messages.app.message.box.message.me.common.customviews

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical list that does not scroll itself: it sits inside a scrolling parent, which scrolls
 * the whole page.
 */
class NoScrollLinearLayoutManager : LinearLayoutManager(null) {

    override fun canScrollVertically(): Boolean = false

    /** Lays the items out from the bottom when true (the list's setStackFromEnd). */
    fun y1(stackFromEnd: Boolean) {
        this.stackFromEnd = stackFromEnd
    }
}
