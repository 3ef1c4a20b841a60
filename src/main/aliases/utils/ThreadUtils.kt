// utils.ThreadUtils = kotlin.concurrent.thread (R8 outline: runAsync(start, block) = thread(start = start, block = block)).
// utils.ListUtils = io.reactivex.rxjava3.plugins.RxJavaPlugins: onError / reportError = RxJavaPlugins.onError.
package utils

import kotlin.concurrent.thread

object ThreadUtils {
    @JvmStatic
    fun runAsync(start: Boolean, block: Runnable): Thread = thread(start = start) { block.run() }
}

object ListUtils {
    @JvmStatic
    fun onError(error: Throwable) = io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(error)

    @JvmStatic
    fun reportError(error: Throwable) = io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(error)
}
