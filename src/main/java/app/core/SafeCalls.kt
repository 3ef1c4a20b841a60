package app.core

/** Runs [block] and gives its value, or null when it throws (and [catchAll] is set). */
object SafeCalls {
    @JvmStatic
    fun invokeOrNull(catchAll: Boolean, block: () -> Any?): Any? = try {
        block()
    } catch (e: Exception) {
        if (!catchAll) throw e
        null
    }
}
