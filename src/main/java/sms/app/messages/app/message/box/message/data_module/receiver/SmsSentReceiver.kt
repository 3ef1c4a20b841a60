/*
 * Handles SMS sent-status broadcasts. It reads the id, thread id, URI and a `messageFrom` source,
 * which falls back to `"compose"`. It then builds a `showPromoter` tag from SIM state and the
 * active-subscription count. `RESULT_OK` calls `markSent.updateMessage` with a `LazyInjector`, and
 * every other result code calls `markFailed.execute` with a `MarkFailedRequest` carrying a
 * `SendFailedCallback`. Both branches use `goAsync()`.
 */
package sms.app.messages.app.message.box.message.data_module.receiver

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import androidx.core.net.toUri
import dagger.hilt.android.AndroidEntryPoint
import feedback2.LazyInjector
import javax.inject.Inject
import app.ads.ContactDataSource
import app.ads.MarkFailedRequest
import app.ads.MessageStateActions
import app.core.SubscriptionInfoLoader
import yo.BaseSentReceiver
import yo.SendFailedCallback

@AndroidEntryPoint
class SmsSentReceiver : BaseSentReceiver() {

    @Inject
    lateinit var markFailed: ContactDataSource

    @Inject
    lateinit var markSent: MessageStateActions

    @Inject
    lateinit var subscriptionManagerCompat: SubscriptionInfoLoader

    companion object {
        @JvmStatic val sentMessageIds = hashSetOf<Long>()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // A missing extra yields 0, and a null intent makes the later `!!` throw.
        val messageId: Long? = intent?.getLongExtra("id", 0L)
        val threadId: Long? = intent?.getLongExtra("threadId", 0L)
        val uri = intent?.getStringExtra("msg_uri")
        val messageFrom = intent?.getStringExtra("messageFrom") ?: "compose"

        val sims = subscriptionManagerCompat.getActiveSubscriptions().size
        // `context!!` throws on a null context before any result handling happens.
        val tel = context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // With no SIM the tag is `"sf"`, and with a SIM present and two active subscriptions it
        // becomes `"st_2"`.
        var showPromoter = "sf"
        if (tel.simState != TelephonyManager.SIM_STATE_ABSENT) {
            showPromoter = "st_$sims"
        }

        when (resultCode) {
            Activity.RESULT_OK -> {
                val result = goAsync()
                markSent.updateMessage(
                    messageId!!, threadId!!, uri?.toUri(), "sms",
                    LazyInjector(
                        messageId, messageFrom, context, showPromoter,
                        result, 2
                    )
                )

            }

            else -> {
                val result = goAsync()
                markFailed.execute(
                    MarkFailedRequest(
                        messageId!!,
                        resultCode, threadId!!,
                        uri?.toUri(), "sms",
                        SendFailedCallback(
                            messageId, messageFrom, this, context, showPromoter,
                            result
                        )
                    )
                )
            }
        }
    }
}
