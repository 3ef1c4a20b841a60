package slider

/** Told when a slider page is pressed (true) and released (false), so auto-scroll can wait. */
interface PressStateListener {
    fun onPressedChanged(pressed: Boolean)
}
