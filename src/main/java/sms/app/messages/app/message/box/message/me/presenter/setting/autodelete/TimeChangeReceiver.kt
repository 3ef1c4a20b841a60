/*
 * Handles time, time zone and date change broadcasts by handing the follow-up work to
 * TimeChangeJobService through JobScheduler.
 */
package sms.app.messages.app.message.box.message.me.presenter.setting.autodelete

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

class TimeChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_TIME_CHANGED ||
            intent.action == Intent.ACTION_TIMEZONE_CHANGED ||
            intent.action == Intent.ACTION_DATE_CHANGED
        ) {

            val jobScheduler =
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val componentName = ComponentName(context, TimeChangeJobService::class.java)

            // Because the job id is fixed, a repeated broadcast replaces the pending job instead
            // of adding another. Zero latency and a 1 ms deadline make the job run almost at once,
            // and persisting it keeps it across reboots.
            val jobInfo = JobInfo.Builder(8111235, componentName)
                .setMinimumLatency(0)
                .setOverrideDeadline(1)
                .setPersisted(true)
                .build()
            jobScheduler.schedule(jobInfo)
        }
    }
}
