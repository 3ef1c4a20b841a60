// runtime.JobChecks = kotlinx.coroutines.JobKt (ensureActive on a CoroutineContext).
package runtime

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive

object JobChecks {
    @JvmStatic fun ensureActive(context: CoroutineContext) = context.ensureActive()
}
