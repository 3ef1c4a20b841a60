package media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import sms.app.messages.app.message.box.message.me.presenter.gallery.activity.MMSMediaActivity
import sms.app.messages.app.message.box.message.me.presenter.gallery.viewmodel.GalleryViewModel

/** Builds the gallery's view model from the screen and the repository the DI graph injected into it. */
class GalleryViewModelFactory(private val context: MMSMediaActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        GalleryViewModel(context.applicationContext, context.conversationRepository) as T
}
