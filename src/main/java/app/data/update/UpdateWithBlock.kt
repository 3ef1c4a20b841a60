/*
 * Invoking it ignores the given scope and returns the block's result for the stored receiver.
 */
package app.data.update

import kotlinx.coroutines.CoroutineScope as ContextProvider

class UpdateWithBlock(
    private val receiver: Any?,
    private val block: suspend (Any?) -> Any?,
) {
    suspend operator fun invoke(provider: ContextProvider): Any? {
       return block(receiver);
    }
}
