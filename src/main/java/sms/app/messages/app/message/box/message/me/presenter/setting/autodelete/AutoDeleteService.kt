package sms.app.messages.app.message.box.message.me.presenter.setting.autodelete

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import prefs.AppPreference
import xr.MessageDeleter

/**
 * Runs the auto-delete pass (MessageDeleter: messages older than the "autoDelete" number of days)
 * and keeps it on a daily schedule. "autoDeleteServiceStop" is false while a pass runs and true
 * once it has finished, so the home screen knows to reload its list.
 */
class AutoDeleteService : Hilt_AutoDeleteService() {

    @Inject
    lateinit var messageDeleter: MessageDeleter

    @Inject
    lateinit var appPreference: AppPreference

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        appPreference.init()
        if (appPreference.getInt(0, "autoDelete") == 0) {
            // Switched off: nothing to delete and no next run.
            cancelSchedule(this)
            stopSelf(startId)
            return START_NOT_STICKY
        }
        appPreference.putBoolean("autoDeleteServiceStop", false)
        messageDeleter.deleteMessages(this).invokeOnCompletion {
            appPreference.putBoolean("autoDeleteServiceStop", true)
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    companion object {
        /** Job id of the daily run (the clock-change job is 8111235). */
        const val DAILY_JOB_ID = 8111236

        /** Runs a pass now and arms the daily run (done by TimeChangeJobService). */
        @JvmStatic
        fun startAutoDelete(context: Context) {
            schedule(context)
            try {
                context.startService(Intent(context, AutoDeleteService::class.java))
            } catch (e: IllegalStateException) {
                // Background start not allowed (API 26+): the scheduled job runs it later.
                Log.w("AutoDeleteService", "start deferred: ${e.message}")
            }
        }

        private fun schedule(context: Context) {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val jobInfo = JobInfo.Builder(DAILY_JOB_ID, ComponentName(context, TimeChangeJobService::class.java))
                .setPeriodic(TimeUnit.DAYS.toMillis(1))
                .setPersisted(true)
                .build()
            jobScheduler.schedule(jobInfo)
        }

        private fun cancelSchedule(context: Context) {
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancel(DAILY_JOB_ID)
        }
    }
}
