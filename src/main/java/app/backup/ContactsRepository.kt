package app.backup

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.os.Handler
import android.provider.Telephony
import androidx.lifecycle.MutableLiveData
import app.core.AppUtils
import app.repository.ConversationRepository
import app.sync.SyncRepository
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import messages.MessagesRepository
import model.BackupItem
import prefs.AppPreference
import sms.app.messages.app.message.box.message.base_module.model.Backup
import sms.app.messages.app.message.box.message.base_module.model.BackupFile
import wo.CursorToSingleMessage

/**
 * Backs the system's SMS up to JSON files (BackupWorker writes them) and puts a backup file back
 * into the provider (RestoreBackupService). The DI graph's backup repository.
 */
class ContactsRepository(
    val context: Context,
    private val contentResolver: ContentResolver,
    private val conversationRepository: ConversationRepository,
    private val syncRepository: SyncRepository,
    private val messagesRepository: MessagesRepository,
    private val cursorToSingleMessage: CursorToSingleMessage,
) {
    /** Assigned by the DI graph after construction. */
    @JvmField
    var appPreference: AppPreference? = null

    val progressLiveData = MutableLiveData<BackupState>(BackupIdleState())
    var handler: Handler? = null
    var cleanupHandler: Handler? = null

    private var stopFlag = Ref.BooleanRef()
    @Volatile
    private var restoreStopped = false
    private val backupStarting = AtomicBoolean(false)

    /** Starts a backup on the main scope (BackupWorker needs a Looper thread); one at a time. */
    fun startBackup() {
        if (progressLiveData.value !is BackupIdleState && progressLiveData.value != null) return
        if (!backupStarting.compareAndSet(false, true)) return
        AppUtils.getMainScope().launch {
            try {
                performBackup()
            } finally {
                backupStarting.set(false)
            }
        }
    }

    /** Reads every SMS of the provider and writes them to a new backup file; returns that file. */
    suspend fun performBackup(): File? {
        stopFlag = Ref.BooleanRef()
        val items = withContext(Dispatchers.IO) { getMessages() }
        val fileRef = Ref.ObjectRef<File>()
        BackupWorker(items, this, items.size, fileRef, stopFlag).run()
        return fileRef.element
    }

    fun stopBackup() {
        stopFlag.element = true
        stopAndCleanup()
    }

    fun stopAndCleanup() {
        handler?.removeCallbacksAndMessages(null)
        cleanupHandler?.removeCallbacksAndMessages(null)
        handler = null
        cleanupHandler = null
        progressLiveData.value = BackupIdleState()
    }

    /** Every SMS of the provider, oldest first, as a backup holds them. */
    fun getMessages(): ArrayList<BackupItem> {
        val items = ArrayList<BackupItem>()
        contentResolver.query(Telephony.Sms.CONTENT_URI, null, null, null, "date ASC")?.use { c ->
            fun str(col: String) = c.getColumnIndex(col).takeIf { it >= 0 }?.let { c.getString(it) }
            fun num(col: String) = c.getColumnIndex(col).takeIf { it >= 0 && !c.isNull(it) }?.let { c.getLong(it) }
            while (c.moveToNext()) {
                items += BackupItem(
                    type = num(Telephony.Sms.TYPE)?.toInt() ?: 0,
                    address = str(Telephony.Sms.ADDRESS) ?: "",
                    date = num(Telephony.Sms.DATE) ?: 0L,
                    dateSent = num(Telephony.Sms.DATE_SENT) ?: 0L,
                    read = num(Telephony.Sms.READ) == 1L,
                    status = num(Telephony.Sms.STATUS)?.toInt() ?: -1,
                    body = str(Telephony.Sms.BODY) ?: "",
                    protocol = num(Telephony.Sms.PROTOCOL)?.toInt() ?: 0,
                    serviceCenter = str(Telephony.Sms.SERVICE_CENTER),
                    locked = num(Telephony.Sms.LOCKED) == 1L,
                    subId = num(Telephony.Sms.SUBSCRIPTION_ID)?.toInt() ?: -1,
                )
            }
        }
        return items
    }

    /** The backup files in the backup folder, as the backup screen lists them. */
    fun getBackupFiles(): List<BackupFile> {
        val files = File(getBackupFolderPath()).listFiles { f -> f.isFile && f.name.endsWith(".json") } ?: return emptyList()
        return files.mapNotNull { file ->
            val backup = runCatching { Gson().fromJson(file.readText(), Backup::class.java) }.getOrNull() ?: return@mapNotNull null
            BackupFile(file.path, file.lastModified(), backup.messageCount, file.length())
        }
    }

    fun deleteBackup(path: String) {
        File(path).delete()
    }

    fun stopRestore() {
        restoreStopped = true
    }

    /**
     * Puts the messages of the backup file at [path] into the SMS provider, skipping those already
     * there (same address, date and body); returns how many were added. The app's own store is
     * then synced from the provider.
     */
    fun performRestore(path: String): Int {
        restoreStopped = false
        val backup = Gson().fromJson(File(path).readText(), Backup::class.java) ?: return 0
        var restored = 0
        for (message in backup.messages) {
            if (restoreStopped) break
            val exists = contentResolver.query(
                Telephony.Sms.CONTENT_URI, arrayOf(Telephony.Sms._ID),
                "${Telephony.Sms.ADDRESS} = ? AND ${Telephony.Sms.DATE} = ? AND ${Telephony.Sms.BODY} = ?",
                arrayOf(message.address, message.date.toString(), message.body), null,
            )?.use { it.count > 0 } ?: false
            if (exists) continue
            val values = ContentValues().apply {
                put(Telephony.Sms.TYPE, message.type)
                put(Telephony.Sms.ADDRESS, message.address)
                put(Telephony.Sms.DATE, message.date)
                put(Telephony.Sms.DATE_SENT, message.dateSent)
                put(Telephony.Sms.READ, if (message.read) 1 else 0)
                put(Telephony.Sms.SEEN, 1)
                put(Telephony.Sms.STATUS, message.status)
                put(Telephony.Sms.BODY, message.body)
                put(Telephony.Sms.PROTOCOL, message.protocol)
                put(Telephony.Sms.SERVICE_CENTER, message.serviceCenter)
                put(Telephony.Sms.LOCKED, if (message.locked) 1 else 0)
                put(Telephony.Sms.SUBSCRIPTION_ID, message.subId)
            }
            if (contentResolver.insert(Telephony.Sms.CONTENT_URI, values) != null) restored++
        }
        (syncRepository as? app.sync.ContactRepository)?.syncMessages {}
        return restored
    }

    companion object {
        @JvmField
        var serviceFlags = 0

        /** Backups go to "messages/Backups" on the shared storage (the folder the restore picker accepts). */
        @JvmStatic
        fun getBackupFolderPath(): String =
            File(Environment.getExternalStorageDirectory(), "messages/Backups").path
    }
}

/** The names the backup repository is used under. */
typealias BackupService = ContactsRepository
typealias BackupManager = ContactsRepository
