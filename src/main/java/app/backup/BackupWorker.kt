/*
 * Serializes a list of backup items to JSON and writes them to a timestamped file in the backup
 * folder, reporting each stage through the service's progress LiveData. run posts one progress
 * state per item, then a loading state. It builds and serializes a Backup, creates the folder, and
 * stores the target file in the shared fileRef. A BackupTimeoutRunnable, scheduled a second later,
 * shares fileRef and stopFlag with this worker. After a successful write it posts the success
 * state and schedules the service's cleanup five seconds later.
 */
package app.backup

import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.format.DateUtils
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.BackupItem
import sms.app.messages.app.message.box.message.base_module.model.Backup
import sms.app.messages.app.message.box.message.base_module.utils.getGson

/** Reports progress for the given items, then writes them to a timestamped JSON backup file. */
class BackupWorker(
    private val items: List<BackupItem>,
    private val service: BackupService,
    private val totalItemCount: Int,
    private val fileRef: Ref.ObjectRef<File>,
    private val stopFlag: Ref.BooleanRef,
) {

    /**
     * Must run on a thread with a Looper, because Looper.myLooper()!! throws otherwise, and the
     * LiveData value setter needs the main thread. Only the file write moves to Dispatchers.IO;
     * the success state is posted after resuming in the caller's context.
     */
    suspend fun run() {
        var doneCount = 0
        for (item in items) {
            // The count is posted before it is incremented, and the total comes from
            // totalItemCount rather than items.size. With three items the posted states are (3,0),
            // (3,1) and (3,2).
            service.progressLiveData.value = BackupProgressState(totalItemCount, doneCount)
            doneCount++
        }

        service.progressLiveData.value = LoadingState()

        // A null Android ID is replaced, so Backup always receives a non-null string.
        val androidId = Settings.Secure.getString(service.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val backup = Backup(totalItemCount, androidId, items)
        val backupAsString = getGson().toJson(backup)
        // Serialization runs before the try block, so a Gson failure propagates out of run instead
        // of reaching the catch below.
        val backupAsArray = backupAsString.toByteArray(Charsets.UTF_8)

        try {
            val f = File(BackupService.getBackupFolderPath())
            f.mkdirs()

            // The name is "backup-" followed by a 14-digit year-to-second stamp in the default
            // locale, then ".json".
            val fileName = "backup-" + SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(System.currentTimeMillis()) + ".json"
            // Stored in the shared Ref so the timeout runnable and other holders of fileRef see
            // the same target file.
            fileRef.element = File(f, fileName)

            service.handler = Handler(Looper.myLooper()!!)
            // Replaces any earlier handler on the service and runs the timeout check one second
            // later, using the same fileRef and stopFlag.
            service.handler?.postDelayed(BackupTimeoutRunnable(service, fileRef, stopFlag), DateUtils.SECOND_IN_MILLIS)

            // A stop request ends the work without posting the final state
            if (stopFlag.element) {
                return
            }
            // withContext suspends until the write finishes, so an IO failure is thrown here and
            // handled by the catch.
            withContext(Dispatchers.IO) {
                fileRef.element.writeBytes(backupAsArray)
            }
        } catch (e: Exception) {
            // Failures are logged and the service is cleaned up without posting the success state.
            Log.e("MessageAppLog", "performBackup: ${e.message}")
            service.stopAndCleanup()
            return
        }

        service.progressLiveData.value = BackupSuccessState()
        service.cleanupHandler = Handler(Looper.myLooper()!!)
        // Uses a separate cleanupHandler, so this delayed stop does not share a handler with the
        // timeout runnable.
        service.cleanupHandler!!.postDelayed({ service.stopAndCleanup() }, 5000)
    }
}
