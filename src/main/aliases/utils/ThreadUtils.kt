// utils.ThreadUtils = kotlin.concurrent.thread (R8 outline: runAsync(start, block) = thread(start = start, block = block)).
package utils

import kotlin.concurrent.thread

object ThreadUtils {
    @JvmStatic
    fun runAsync(start: Boolean, block: Runnable): Thread = thread(start = start) { block.run() }
}
