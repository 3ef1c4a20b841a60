/*
 * Restores a backup file into the message store in the background and reports the run through a
 * single notification. onStartCommand dispatches on the intent action. ACTION_START reads the file
 * path and calls restore, ACTION_STOP asks the backup manager to stop the restore, and any other
 * action only stops the service. restore posts an ongoing notification, runs performRestore on the
 * background scope, then returns to the main thread to replace that notification with the result
 * and stop the service. Every start returns START_NOT_STICKY, so the system does not recreate the
 * service on its own after killing it.
 */
package sms.app.messages.app.message.box.message.me.presenter.backup.service

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.backup.BackupManager
import app.base.HiltLifecycleService
import app.core.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.AppPreference
import sms.app.messages.app.message.box.message.me.R
import xo.BackupStorage

/**
 * Puts the messages of a backup file back into the phone's SMS store (started by the backup
 * screen with [ACTION_START] and the file in [EXTRA_FILE_PATH]; [ACTION_STOP] ends it early), with
 * an ongoing notification while it runs.
 */
class RestoreBackupService : HiltLifecycleService() {

    lateinit var context: Context
    lateinit var backupManager: BackupManager
    lateinit var appPreference: AppPreference
    lateinit var backupStorage: BackupStorage

    /** The notification helper, as the notification builder lambda reads it. */
    @JvmField
    var notificationManager: Any? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        notificationManager = backupStorage
        when (intent?.action) {
            ACTION_START -> {
                // Without a path there is nothing to restore. `also` stops this start before
                // START_NOT_STICKY is returned, and restore is skipped.
                val path = intent.getStringExtra(EXTRA_FILE_PATH) ?: return START_NOT_STICKY.also { stopSelf(startId) }
                restore(path, startId)
            }
            ACTION_STOP -> {
                backupManager.stopRestore()
                // stopSelf(startId) stops the service only if this is its most recent start. A
                // restore started earlier therefore cannot end a service that has since been
                // started again.
                stopSelf(startId)
            }
            else -> stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    private fun restore(path: String, startId: Int) {
        notify(getString(R.string.backup_restoring), ongoing = true)
        AppUtils.getBackgroundScope().launch {
            // runCatching turns any exception into a failed result, so the notification still
            // reaches a final, non-ongoing state.
            val restored = runCatching { backupManager.performRestore(path) }
            withContext(Dispatchers.Main) {
                // On success the restore's result is formatted into backup_restored. On failure
                // the text is the exception's localized message, or its toString when that is
                // null.
                val text = restored.fold({ getString(R.string.backup_restored, it) }, { it.localizedMessage ?: it.toString() })
                notify(text, ongoing = false)
                stopSelf(startId)
            }
        }
    }

    private fun notify(text: String, ongoing: Boolean) {
        val notification = backupStorage.getNotifications()
            .setContentTitle(getString(R.string.backup_title))
            .setContentText(text)
            .setOngoing(ongoing)
            .setProgress(0, 0, ongoing)
            .build()
        // Each post uses the same NOTIFICATION_ID, so the result replaces the "restoring"
        // notification. Any exception from posting is swallowed, and the restore flow carries on.
        runCatching { NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification) }
    }

    companion object {
        const val ACTION_START = "sms.app.messages.app.message.box.message.me.ACTION_START"
        const val ACTION_STOP = "sms.app.messages.app.message.box.message.me.ACTION_STOP"
        const val EXTRA_FILE_PATH = "sms.app.messages.app.message.box.message.me.EXTRA_FILE_PATH"
        private const val NOTIFICATION_ID = -2
    }
}
