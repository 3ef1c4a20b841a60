package app.device

/**
 * Screen helpers shared by the activities. The splash calls [initialize] once per start.
 */
object ActivityHelper {
    /** Nothing to prepare: the helpers keep no state between screens. */
    @JvmStatic
    fun initialize() {
    }
}
