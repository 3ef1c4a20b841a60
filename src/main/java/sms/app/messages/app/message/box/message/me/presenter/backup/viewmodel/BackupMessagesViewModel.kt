package sms.app.messages.app.message.box.message.me.presenter.backup.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AppUtils
import app.backup.BackupService
import app.backup.BackupState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.BackupItem
import sms.app.messages.app.message.box.message.base_module.model.BackupFile

/**
 * The backup screen's state: the messages there are to back up, the backup files found, and the
 * progress of a running backup.
 */
class BackupMessagesViewModel @Inject constructor(
    private val context: Context,
    private val backupService: BackupService,
) : ViewModel() {

    private val backups = MutableLiveData<List<BackupFile>>()

    /** The backup files, refreshed by [loadBackups]. */
    fun getBackups(): LiveData<List<BackupFile>> = backups

    fun getBackupState(): LiveData<BackupState> = backupService.progressLiveData

    /** The messages a backup would hold; read on the caller's (IO) thread. */
    fun getFiles(): ArrayList<BackupItem> = backupService.getMessages()

    fun loadBackups() {
        AppUtils.getMainScope().launch {
            backups.value = withContext(Dispatchers.IO) { backupService.getBackupFiles() }
        }
    }

    fun deleteBackup(path: String) {
        backupService.deleteBackup(path)
    }

    fun startBackup() {
        backupService.startBackup()
    }

    fun stopBackup() {
        backupService.stopBackup()
    }

    fun stopRestore() {
        backupService.stopRestore()
    }
}
