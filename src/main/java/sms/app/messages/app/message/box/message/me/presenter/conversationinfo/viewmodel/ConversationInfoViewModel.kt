package sms.app.messages.app.message.box.message.me.presenter.conversationinfo.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.launch

import repository.ConversationInfoRepository

import java.util.ArrayList

import util.appBackgroundScope

import sms.app.messages.app.message.box.message.base_module.model.Recipient

class ConversationInfoViewModel(private val context: Context
    , val conversationInfoRepository: ConversationInfoRepository)
    : ViewModel(){

    /**
     * Removes conversations, then messages, then each thread by id, in that order. An empty list
     * makes only the two bulk calls.
     */
    private fun deleteConversations(threadIds: List<Long>) {
        conversationInfoRepository.removeConversations(threadIds)
        conversationInfoRepository.removeMessages(threadIds)
        for (threadId in threadIds) {
            conversationInfoRepository.removeThread(threadId)
        }
    }

    fun getRecipientsByThreadId(threadId: Long): ArrayList<Recipient>? {
        // Wraps the single id in a list. The result may be null.
        return conversationInfoRepository.getRecipients(listOf(threadId))
    }

    fun setArchived(threadIds: List<Long>, archive: Boolean) {
        conversationInfoRepository.setArchived(threadIds, archive)
    }

    fun applySelection(selectedIdList : List<Long>, isArchive: Boolean) {
        // applySelection returns as soon as the job is launched, so the archive or delete finishes
        // later.
        appBackgroundScope.launch {
            // This path only ever sets archived to true, while false deletes the selection
            // outright.
            if (isArchive) {
                setArchived(selectedIdList, true)
            } else {
                deleteConversations(selectedIdList)
            }
        }
    }
}
