/*
 * Invoking it passes the stored transforms and the given DataUpdater, with the shared runner, to
 * TransformRunner.runTransforms.
 */
package app.data.update

import coroutines.SharedInstances
import runner.TransformRunner

class UpdateDataCollector(
    private val transforms: List<Any?>,
) {
    suspend operator fun invoke(data: DataUpdater) {
        TransformRunner.runTransforms(SharedInstances.transformRunner, transforms, data)
    }
}
