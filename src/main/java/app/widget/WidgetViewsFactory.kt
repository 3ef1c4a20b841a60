package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.device.DateFormatter
import app.repository.ConversationRepository
import prefs.AppPreference
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.me.R

/**
 * Rows of the home-screen widget's conversation list: the inbox (not archived, not blocked), pinned
 * first, then newest first, as the repository orders it. Each row carries the thread id as its
 * fill-in, merged into the widget's ACTION_POST template, so a tap opens that conversation. The
 * small widget (fewer than four cells wide) leaves out the date.
 */
class WidgetViewsFactory(
    private val context: Context,
    intent: Intent,
    private val conversationRepository: ConversationRepository,
    private val dateFormatter: DateFormatter,
    private val appPreference: AppPreference,
) : RemoteViewsService.RemoteViewsFactory {

    private val appWidgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
    private val smallWidget = intent.getBooleanExtra("small_widget", false)
    private var conversations: List<Conversation> = emptyList()

    override fun onCreate() {
        appPreference.init()
    }

    /** Called by the widget host on a binder thread, so the blocking read is allowed here. */
    override fun onDataSetChanged() {
        conversations = conversationRepository.getConversations().filter { !it.archived && !it.blocked }
    }

    override fun onDestroy() {
        conversations = emptyList()
    }

    override fun getCount(): Int = conversations.size

    override fun getViewAt(position: Int): RemoteViews {
        val conversation = conversations[position]
        val row = RemoteViews(context.packageName, R.layout.widget_list_item)

        val name = conversation.title?.takeIf { it.isNotBlank() }
            ?: conversation.recipients.joinToString(", ") { it.displayName }
        val snippet = conversation.draft?.takeIf { it.isNotEmpty() }
            ?.let { context.getString(R.string.main_draft, it) }
            ?: conversation.snippet.orEmpty()
        row.setTextViewText(R.id.name, if (conversation.unread) bold(name) else name)
        row.setTextViewText(R.id.snippet, if (conversation.unread) bold(snippet) else snippet)
        if (smallWidget) {
            row.setViewVisibility(R.id.date, View.GONE)
        } else {
            row.setViewVisibility(R.id.date, View.VISIBLE)
            row.setTextViewText(R.id.date, dateFormatter.formatDate(conversation.date))
        }

        val fillIn = Intent()
        fillIn.putExtra("threadId", conversation.id)
        fillIn.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        row.setOnClickFillInIntent(R.id.widgetRow, fillIn)
        return row
    }

    private fun bold(text: String): CharSequence = SpannableString(text).apply {
        setSpan(StyleSpan(Typeface.BOLD), 0, length, 0)
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = conversations[position].id

    override fun hasStableIds(): Boolean = true
}
