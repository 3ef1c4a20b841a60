package sms.app.messages.app.message.box.message.me.presenter.search.viewmodel

import androidx.lifecycle.ViewModel

import sms.service.SmsService

import app.search2.ConversationFilter

import app.core.AppUtils
import app.repository.ConversationRepository
import app.search.SearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import normalize.TextNormalizer
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.Message

/**
 * conversationFilter may be null.
 */
class SearchViewModel(
    private val searchRepository: SmsService,
    private val conversationFilter: ConversationFilter?,
    private val conversationRepository: ConversationRepository
) : ViewModel() {

    /**
     * The conversations matching the query: first those whose recipients match (name or number,
     * with no message count), then those with messages containing the query, newest first, each
     * with its number of matching messages. A blank query matches nothing. Blocks on the database.
     */
    fun search(query: String): List<SearchResult> {
        val trimmed = query.trim()
        if (trimmed.isEmpty()) return emptyList()
        val conversations = conversationRepository.getConversations().filterNot { it.blocked }
        val byId = conversations.associateBy { it.id }
        val results = LinkedHashMap<Long, SearchResult>()
        conversationFilter?.let { filter ->
            val normalized = TextNormalizer.normalize(trimmed)
            conversations.filter { filter.matches(it, normalized) }
                .forEach { results[it.id] = SearchResult(trimmed, it, 0) }
        }
        @Suppress("UNCHECKED_CAST")
        val messages = searchRepository.searchSms(trimmed) as List<Message>
        messages.groupBy { it.threadId }.forEach { (threadId, matched) ->
            val conversation = byId[threadId] ?: return@forEach
            results[threadId] = SearchResult(trimmed, conversation, matched.size)
        }
        return results.values.toList()
    }

    /** The first limit conversations as the conversation list orders them (pinned, then newest). */
    fun getRecentConversations(limit: Int): List<Conversation> =
        conversationRepository.getConversations().filterNot { it.blocked || it.archived }.take(limit)

    /** Loads the recent conversations off the main thread and hands them to callback on it. */
    fun loadConversations(limit: Int, callback: (List<Conversation>) -> Unit) {
        AppUtils.getMainScope().launch {
            val conversations = withContext(Dispatchers.IO) { getRecentConversations(limit) }
            callback(conversations)
        }
    }
}
