package app.data.update

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * A queue worked off one message at a time on scope: the offer that finds counter at zero starts
 * ContinuousJobCoroutine, which hands every message to block until counter is back to zero.
 */
class ContinuousJobHost(
    val scope: CoroutineScope,
    val block: suspend (Any?) -> Unit,
) {
    val channel = Channel<Any?>(Channel.UNLIMITED)
    val counter = AtomicInteger(0)

    fun offer(message: Any?) {
        // Fails once the channel was closed.
        check(channel.trySend(message).isSuccess) { "Channel was closed" }
        if (counter.getAndIncrement() == 0) {
            scope.launch { ContinuousJobCoroutine(this@ContinuousJobHost) }
        }
    }
}
