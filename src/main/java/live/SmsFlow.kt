package live

import androidx.lifecycle.LiveData
import sms.app.messages.app.message.box.message.base_module.model.Conversation

/** One conversation as it changes in the store (GalleryViewModel.getConversationLiveData). */
typealias SmsFlow = LiveData<Conversation?>
