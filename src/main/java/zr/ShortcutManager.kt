package zr

import android.content.Context

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import prefs.AppPreference

/**
 * The swipe handling of the conversation list (DI provider "ConversationSwipeCallback"). A side
 * can be swiped only when an action is set for it in the "swipeRight" / "swipeLeft" settings
 * (1 archive, 2 delete, 3 call, 4 mark read, 5 mark unread, 0 none). A finished swipe is passed
 * on as the row's stable id and the direction ([ItemTouchHelper.RIGHT] is 8, LEFT is 4); the
 * home screen then runs the action chosen for that side.
 */
class ShortcutManager(
    private val context: Context,
    private val appPreference: AppPreference,
) : ItemTouchHelper.SimpleCallback(0, 0) {

    /** The touch helper's action state: 0 while idle, non-zero while a row is being swiped. */
    var state: Int = ItemTouchHelper.ACTION_STATE_IDLE
        private set

    /** Receives (conversation id, direction) for every finished swipe. */
    var swipeListener: ((Long, Int) -> Unit)? = null

    init {
        appPreference.initialize()
        updateShortcuts(appPreference.getInt(1, "swipeRight"), appPreference.getInt(1, "swipeLeft"))
    }

    /**
     * Enables each swipe side whose action is not 0 (none).
     */
    fun updateShortcuts(right: Int, left: Int) {
        var directions = 0
        if (right != 0) {
            directions = directions or ItemTouchHelper.RIGHT
        }
        if (left != 0) {
            directions = directions or ItemTouchHelper.LEFT
        }
        setDefaultSwipeDirs(directions)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = false

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        state = actionState
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        swipeListener?.invoke(viewHolder.itemId, direction)
    }
}
