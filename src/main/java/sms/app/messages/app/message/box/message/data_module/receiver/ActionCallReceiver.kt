package sms.app.messages.app.message.box.message.data_module.receiver

import android.content.Context
import android.content.Intent
import app.ads.ConversationActions
import yo.Hilt_ActionCallReceiver
import javax.inject.Inject

//class to handle the "call" action of a message notification
class ActionCallReceiver : Hilt_ActionCallReceiver() {

    @Inject
    lateinit var actions: ConversationActions

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val threadId = intent.getLongExtra("threadId", 0)
        // The notification carries the number as "tel:" data; without it there is nobody to call.
        val number = intent.data ?: return

        // Calling back answers the thread, so it is marked read first.
        actions.markThreadsRead(listOf(threadId)) {}

        val call = Intent(Intent.ACTION_CALL, number)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(call)
    }

}
