package iq

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Factory producer of the block list's view model (what `by viewModels()` generates): the
 * activity's default factory, which the Hilt base gives the DI graph's view models
 * (BlockViewModel(ArchiveDao, ConversationRepository)).
 */
class BlockViewModelFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
