/*
 * Supplies the factory behind the widget's conversation list. Each request builds a
 * WidgetViewsFactory from the adapter intent that updateWidget creates, which carries the
 * appWidgetId and the small_widget flag. The factory also receives the injected repository, date
 * formatter and preferences, which are set before onGetViewFactory runs.
 */
package sms.app.messages.app.message.box.message.me.presenter.setting.widget

import android.content.Intent
import android.widget.RemoteViewsService

import app.repository.ConversationRepository

import app.widget.WidgetViewsFactory

import com.bumptech.glide.d_2

import app.device.DateFormatter

import prefs.AppPreference

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class WidgetService : Hilt_WidgetService() {
    @Inject lateinit var conversationRepository: ConversationRepository
    @Inject lateinit var dateFormatter: DateFormatter
    @Inject lateinit var appPreference: AppPreference

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        d_2.d("Widget", "onGetViewFactory----------")
        return WidgetViewsFactory(
            applicationContext,
            intent,
            this@WidgetService.conversationRepository,
            dateFormatter,
            appPreference
        )
    }
}
