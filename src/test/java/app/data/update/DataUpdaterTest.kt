package app.data.update

import android.app.Application
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataUpdaterTest {

    private class Writer : DataWriter {
        val written = ArrayList<Any?>()
        override suspend fun writeData(newData: Any?) { written.add(newData) }
    }

    private fun updater(initialized: Boolean, data: Any?, writer: Writer) = DataUpdater(
        Mutex(),
        Ref.BooleanRef().apply { element = initialized },
        Ref.ObjectRef<Any?>().apply { element = data },
        writer,
    )

    @Test
    fun noMigrationLeavesDataUnwrittenAndAnUpdateAfterInitializationFailsButReleasesTheLock() = runBlocking {
        val writer = Writer()
        assertEquals("stored", updater(false, "stored", writer).updateData(TransformLoop(emptyList(), ArrayList())))
        assertTrue(writer.written.isEmpty())

        val done = updater(true, "stored", writer)
        val failed = runCatching { done.updateData(TransformLoop(emptyList(), ArrayList())) }
        assertTrue(failed.exceptionOrNull() is IllegalStateException)
        assertFalse(done.store.isLocked)
    }

    @Test
    fun queuedMessagesReachTheBlockInOrder() = runBlocking {
        val seen = ArrayList<Any?>()
        val all = CompletableDeferred<Unit>()
        val host = ContinuousJobHost(CoroutineScope(Dispatchers.Default)) { message ->
            synchronized(seen) { seen.add(message); if (seen.size == 3) all.complete(Unit) }
        }
        host.offer("a"); host.offer("b"); host.offer("c")
        withTimeout(5_000) { all.await() }
        assertEquals(listOf("a", "b", "c"), seen)
    }
}
