package sms.app.messages.app.message.box.message.me.presenter.search.viewmodel

import androidx.lifecycle.ViewModel

import sms.service.SmsService

import app.search2.ConversationFilter

/**
 * conversationFilter may be null.
 */
class SearchViewModel(
    private val searchRepository: SmsService,
    private val conversationFilter: ConversationFilter?
) : ViewModel()
