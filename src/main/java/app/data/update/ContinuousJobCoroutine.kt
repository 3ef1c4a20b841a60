package app.data.update

import runtime.JobChecks

// Consumes queued messages one by one until the pending counter drops to zero
suspend fun ContinuousJobCoroutine(
    jobHost: ContinuousJobHost
) {
    // At least one message must be pending before the loop starts.
    check(
        jobHost
            .counter
            .get() > 0
    ) { "Check failed." }

    while (true) {
        JobChecks.ensureActive(jobHost.scope.coroutineContext)
        val block = jobHost.block

        block
            .invoke(
                jobHost.channel.receive()
            )

        // For example, a counter of 3 means exactly three receives, then the loop exits.
        if (jobHost
                .counter
                .decrementAndGet() == 0)
            break
    }
}
