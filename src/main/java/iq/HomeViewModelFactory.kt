package iq

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Factory producer of the home view model on the block list (what `by viewModels()` generates):
 * the activity's default factory, which the Hilt base gives the DI graph's view models.
 */
class HomeViewModelFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
