package app.compose.tasks

import app.core.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The send's completion in SendMessage (CallbackAdapter kind 15, which cannot be built yet): the
 * id the repository reports is handed to the screen's two-argument callback through
 * NotifyMessageSent, launched on the main scope.
 */
class MessageSentCallback(private val callback: Function2<*, *, *>) : (Any?) -> Unit {

    override fun invoke(sentId: Any?) {
        val id = (sentId as Number).toLong()
        AppUtils.getMainScope().launch(block = NotifyMessageSent(callback, id, null) as suspend CoroutineScope.() -> Unit)
    }
}
