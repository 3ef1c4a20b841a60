package app.core

import coroutines.CoroutineBuilders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The app's background scope as the screens use it: `appScope().launch(block = X)` where X is one
 * of the Java coroutine bodies (a SuspendLambda that is a Function2<CoroutineScope, Continuation,
 * Any?>), which Kotlin's `launch` extension does not take as a suspend function.
 */
class AppScope(private val scope: CoroutineScope) : CoroutineScope by scope {
    fun launch(block: Function2<Any?, Any?, Any?>): Job = CoroutineBuilders.launch(scope, null, block, 3)
}
