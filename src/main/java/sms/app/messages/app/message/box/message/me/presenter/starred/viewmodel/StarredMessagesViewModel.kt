package sms.app.messages.app.message.box.message.me.presenter.starred.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import sms.app.messages.app.message.box.message.base_module.model.Starred
import sms.dao.SmsRepositoryFacade

/** The starred messages screen's list: the stored stars, most recently starred first. */
class StarredMessagesViewModel @Inject constructor(
    private val starredRepository: SmsRepositoryFacade,
) : ViewModel() {

    private val _updatedStarredMessages = MutableLiveData<List<Starred>>()
    val updatedStarredMessages: MutableLiveData<List<Starred>>
        get() = _updatedStarredMessages

    /** Forwards every change of the stored stars while [lifecycleOwner] is shown. */
    fun observeStarredMessages(lifecycleOwner: LifecycleOwner) {
        starredRepository.smsFlow.observe(lifecycleOwner) { list ->
            @Suppress("UNCHECKED_CAST")
            _updatedStarredMessages.value = (list as List<Starred>).sortedByDescending { it.starredDate }
        }
    }
}
