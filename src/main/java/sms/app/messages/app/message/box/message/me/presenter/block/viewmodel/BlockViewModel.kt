/*
 * Relays the archive store's conversation list into a LiveData owned by this ViewModel. Nothing is
 * emitted until observeConversations is called with a lifecycle owner; each list the store
 * delivers while that owner is active is then posted to the LiveData that
 * getUpdatedConversationsData returns.
 */
package sms.app.messages.app.message.box.message.me.presenter.block.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import blocking.ArchiveDao
import app.repository.ConversationRepository
import sms.app.messages.app.message.box.message.base_module.model.Conversation

class BlockViewModel(
    private val repository: ArchiveDao,
    private val conversationRepository: ConversationRepository,
) : ViewModel() {

    private val _updatedConversations = MutableLiveData<List<Conversation>>()

    fun observeConversations(lifecycleOwner: LifecycleOwner) {
        repository.getConversations().observe(lifecycleOwner, Observer {
            _updatedConversations.postValue(it)
        })
    }

    fun getUpdatedConversationsData(): MutableLiveData<List<Conversation>> {
        return _updatedConversations
    }
}
