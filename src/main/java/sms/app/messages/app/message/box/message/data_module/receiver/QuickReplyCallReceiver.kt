/*
 * On phone-state broadcasts that report the idle state, replaces any SmsObserver registered
 * earlier with a new one watching the SMS provider. The new observer gets a main-looper handler
 * plus the conversation repository and message sender.
 */
package sms.app.messages.app.message.box.message.data_module.receiver

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import app.repository.ConversationRepository
import app.actions.MessageSender
import yo.Hilt_QuickReplyCallReceiver
import yo.SmsObserver
import javax.inject.Inject

//Class used to trigger Quick reply
class QuickReplyCallReceiver : Hilt_QuickReplyCallReceiver() {

    @Inject
    lateinit var sendMessage: MessageSender

    @Inject
    lateinit var conversationRepo: ConversationRepository

    companion object {
        /**
         * Kept in the companion so it is shared across receiver instances, letting each idle
         * broadcast unregister the previous observer instead of stacking a new one.
         */
        private var activeObserver: SmsObserver? = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if(intent.action == "android.intent.action.PHONE_STATE") {
            // A missing state becomes "", which matches no state, so nothing changes; ringing and
            // off-hook states also leave the current observer in place.
            val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE) ?: ""
            if(state == TelephonyManager.EXTRA_STATE_IDLE) {
                activeObserver?.let { context.contentResolver.unregisterContentObserver(it) }
                val observer = SmsObserver(context, Handler(Looper.getMainLooper()), conversationRepo, sendMessage)
                activeObserver = observer
                context.contentResolver.registerContentObserver(
                    Uri.parse("content://sms"), true,
                    observer
                )
            }
        }

    }

}
