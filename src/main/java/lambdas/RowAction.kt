package lambdas

import android.database.Cursor
import app.sync.ContactRepository
import app.sync.PartSaver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Per-row action of the parts sync: maps the part row, then saves it in its own coroutine.
 * [kind] is the merged-lambda index the callers pass (18).
 */
class RowAction(
    private val kind: Int,
    private val repository: ContactRepository,
    private val cursor: Cursor
) : (Cursor) -> Job {

    override fun invoke(row: Cursor): Job {
        val part = ContactRepository.getPartMapper(repository).map(cursor)
        return CoroutineScope(Dispatchers.IO).launch(block = PartSaver(repository, part, null) as suspend CoroutineScope.() -> Unit)
    }
}
