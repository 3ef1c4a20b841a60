/*
 * Runs the job that TimeChangeReceiver schedules. It calls AdAnalytics.reschedule with the
 * application context and then reports the job finished at once, with no retry.
 */
package sms.app.messages.app.message.box.message.me.presenter.setting.autodelete

import android.app.job.JobParameters
import android.app.job.JobService

import app.backup.AdAnalytics

class TimeChangeJobService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        AdAnalytics.reschedule(applicationContext)
        jobFinished(params, false)
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return true
    }
}
