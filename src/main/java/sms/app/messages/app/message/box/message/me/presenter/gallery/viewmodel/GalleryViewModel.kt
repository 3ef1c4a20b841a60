/*
 * Thin layer over ConversationRepository for the gallery screen. The two lookups return the
 * repository's results directly on the caller's thread. exportPart fetches a part on the app's
 * background scope and hands it to the callback on the main thread.
 */
package sms.app.messages.app.message.box.message.me.presenter.gallery.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import app.core.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.SmsFlow
import media.MediaCallback
import app.repository.ConversationRepository

class GalleryViewModel(
    private val context: Context,
    private val conversationRepository: ConversationRepository
) : ViewModel() {

    fun findThreadId(threadId: Long): Long? {
        return conversationRepository.findThreadId(threadId)
    }

    fun getConversationLiveData(threadId: Long): SmsFlow {
        return conversationRepository.getConversationLiveData(threadId)
    }

    /**
     * The work runs on AppUtils' background scope rather than a scope tied to this ViewModel.
     */
    fun exportPart(partId: Long, messageId: Long, callback: MediaCallback) {
        AppUtils.getBackgroundScope().launch {
            // Loads the part off the main thread and hands it to the callback on the main thread.
            val part = conversationRepository.getPart(partId)
            withContext(Dispatchers.Main) {
                callback(part)
            }
        }
    }

}
