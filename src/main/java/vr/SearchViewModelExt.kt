package vr

import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.me.presenter.search.viewmodel.SearchViewModel

/** The search screen's recent list: at most limit conversations, delivered on the main thread. */
fun SearchViewModel.loadConversations(limit: Int, callback: (List<Conversation>) -> Unit): Unit =
    loadConversations(limit, callback)
