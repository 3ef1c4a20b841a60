package qf

/** Listener of a timed offer's countdown: each tick with the time left, then the end. */
interface CountDownListener {
    fun onFinish()
    fun onTick(millisLeft: Long)
}
