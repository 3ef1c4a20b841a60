// coroutines.CoroutineBuilders.launch(scope, ctx, block, mask) = kotlinx.coroutines.BuildersKt.launch$default
// (mask 3: default context and start), callable from Java. block is a suspend lambda compiled as
// Function2<CoroutineScope, Continuation, Any?>; it is run through its Continuation argument.
// notifyUndelivered(onUndelivered, element, context) = kotlinx's internal callUndeliveredElement: the
// handler's failure goes to the context's exception handler.
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object CoroutineBuilders {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Function2<Any?, Any?, Any?>, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) {
            val receiver = this
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation: Continuation<Any?> ->
                block.invoke(receiver, continuation)
            }
        }

    @OptIn(InternalCoroutinesApi::class)
    fun notifyUndelivered(onUndelivered: (Any?) -> Any?, element: Any?, context: CoroutineContext) {
        try {
            onUndelivered(element)
        } catch (e: Throwable) {
            handleCoroutineException(context, e)
        }
    }
}
