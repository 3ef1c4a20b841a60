/*
 * Relays the scheduled-message LiveData from DraftDao into a LiveData that the activity observes.
 * Nothing is published until observeScheduleMessages is called with a lifecycle owner.
 */
package sms.app.messages.app.message.box.message.me.presenter.schedule.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.ConversationRepository
import javax.inject.Inject
import repository.DraftDao
import sms.app.messages.app.message.box.message.base_module.model.ScheduledMessage

class ScheduleMessagesViewModel @Inject constructor(
    private val scheduleMessageRepository : DraftDao,
    private val conversationRepository: ConversationRepository
) :
    ViewModel() {
    private val _updatedScheduleMessage = MutableLiveData<List<ScheduledMessage>>()
    val updatedScheduleMessage:  MutableLiveData<List<ScheduledMessage>>
        get() = _updatedScheduleMessage
    fun observeScheduleMessages(lifecycleOwner: LifecycleOwner){
        // The repository observer is bound to the given owner and stops when that owner is
        // destroyed; each emission is copied unchanged into _updatedScheduleMessage.
        scheduleMessageRepository.getScheduledMessages().observe(lifecycleOwner){
            _updatedScheduleMessage.value = it
        }
    }
}
