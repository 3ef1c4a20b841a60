/*
 * Runs one guarded update while holding the mutex in store. It rejects calls once initializer
 * reports initialized, then passes the current value through the transform. Only a changed result
 * is written via scope and stored; the current value is then returned.
 */
package app.data.update

import kotlinx.coroutines.sync.Mutex
import runtime.ContextHolder
import runtime.Initializer
import runtime.initialized
import runtime.value

class DataUpdater(
    val store: Mutex,
    val initializer: Initializer,
    val updateFn: ContextHolder,
    val scope: DataWriter
) {
    suspend fun updateData(transform: TransformLoop): Any? {
        this.store.lock()
        try {
            if (this.initializer.initialized) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            } else {
                val newData: Any? = transform(this.updateFn.value)
                // Equal results skip writeData entirely, so an unchanged value causes no write.
                if (newData != this.updateFn.value) {
                    this.scope.writeData(newData)
                    this.updateFn.value = newData
                }
                return this.updateFn.value
            }
        } finally {
            this.store.unlock(null)
        }
    }
}
