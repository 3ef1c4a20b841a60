/*
 * Handles the result broadcast for an outgoing MMS. It reads the pending draft stored as JSON
 * under "MMS_PREFERENCES" and branches on resultCode. On success it moves the message to the sent
 * box, logs an event and runs markSent. On failure it moves the message to the failed box, marks
 * the pending entry permanently failed, logs an event and runs markFailed. Either way it then
 * launches updateSent. Both event labels carry the network status built by the local
 * getActiveNetwork.
 */
package sms.app.messages.app.message.box.message.data_module.receiver

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Telephony
import android.telephony.TelephonyManager
import android.util.Log
import com.google.android.mms.util.SqliteWrapper
import kotlinx.coroutines.launch
import app.actions.MmsRepository
import app.ads.ContactDataSource
import app.ads.MessageProperty
import app.ads.MessageStateActions
import prefs.AppPreference
import sms.app.messages.app.message.box.message.base_module.utils.gson
import app.core.AppUtils
import app.core.SubscriptionInfoLoader
import app.core.getNetworkCountry
import app.core.getSignalLevel
import app.core.logEventWithDefaults
import wf.MmsDraft
import com.google.android.mms.MmsException
import yo.Hilt_MmsSendReceiver
import javax.inject.Inject

//class to handle sent MMS
class MmsSendReceiver : Hilt_MmsSendReceiver() {

    @Inject
    lateinit var mmsRepository: MmsRepository

    @Inject
    lateinit var appPreference: AppPreference

    @Inject
    lateinit var markFailed: ContactDataSource

    @Inject
    lateinit var markSent: MessageStateActions

    @Inject
    lateinit var subscriptionManagerCompat: SubscriptionInfoLoader

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Defaults to 0 when the "id" extra is absent.
        val id = intent.getLongExtra("id", 0)
        try {
            // If no draft is stored, !! throws, and the catch below ends onReceive with nothing
            // updated.
            val message = appPreference.getString("MMS_PREFERENCES")!!
            // The draft supplies the thread id, message URI string, read-report flag, addresses
            // and SIM number used by both branches and by updateSent.
            val draft = gson.fromJson(message, MmsDraft::class.java)
            val localUri = draft.threadId
            val sendUri = draft.messageUri
            val readReport = draft.readReport
            val groupMms = draft.addresses
            val simNumber = draft.simNumber

            Log.e("TAG", "onReceive: ${resultCode}")

            // Returns "sf" when the SIM state is absent, otherwise "st_" plus the count of active
            // subscriptions; for example, two active subscriptions give "st_2".
            fun getActiveNetwork(): String {
                var networkType = "unknown"
                val mgr = subscriptionManagerCompat.activeSubscriptions.size
                val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val simState = manager.simState
                if (TelephonyManager.SIM_STATE_ABSENT == simState) {
                    networkType = "sf"
                } else {
                    networkType = "st_${mgr}"
                }
                return networkType
            }

            // resultCode is the result the sender attached to this broadcast. Only
            // Activity.RESULT_OK (-1) takes the success path; any other value is treated as a
            // failure.
            if (resultCode == Activity.RESULT_OK) {
                onSendSucceeded(context, Uri.parse(sendUri), localUri,  id, getActiveNetwork(), simNumber)
            } else {
                onSendFailed(context, Uri.parse(sendUri), resultCode, localUri, simNumber,  getActiveNetwork())
            }

            // Runs after the status branch in both cases; onReceive returns without waiting for
            // it.
            AppUtils.getBackgroundScope().launch {
                mmsRepository.updateSent(context, sendUri, localUri, groupMms, readReport)
            }
        } catch (e: Exception) {
            e.message
            e.printStackTrace()
        }
    }

    /**
     * The event label joins the country, network status and a SIM flag; for example, country "us",
     * two active subscriptions and sim 1 give "c_s_us_st_2_t".
     */
    private fun onSendSucceeded(context: Context, messageUri: Uri, threadId: Long, messageId: Long,  netStatus:String, sim: Int) {
        // After an MMS has been sent, we need to:
        // Update the message's status to sent instead of sending
        val simStatus = if (sim  > 0) "t" else "f"
        val values = ContentValues(1)
        values.put(Telephony.BaseMmsColumns.MESSAGE_BOX, Telephony.BaseMmsColumns.MESSAGE_BOX_SENT)
        // No selection is given, so only the row at the message's own URI is updated.
        SqliteWrapper.update(context, context.contentResolver, messageUri, values, null, null)
        val countryCodeNetwork = context.getNetworkCountry()
        // An empty network country is logged as "no_c".
        val country = if (countryCodeNetwork.isEmpty()) "no_c" else countryCodeNetwork
        logEventWithDefaults(
            "compose_send_mms",
            "send",
            "c_s_${country}_${netStatus}_${simStatus}"
        )

        markSent.execute(threadId, messageUri, "mms") {}
    }

    /**
     * Besides updating both tables, it logs a label that also carries resultCode and the signal
     * level. For example, resultCode 1, signal level 3, no country, SIM absent and sim 0 give
     * "c_f_1_3_no_c_sf_f".
     */
    private fun onSendFailed(context: Context, messageUri: Uri, resultCode: Int, threadId: Long, sim: Int, netStatus:String) {
        // If the MMS failed, we need to:
        // Update the message's status to failed
        var messageId: Long = 0
        // Only MmsException is caught here. Any other exception leaves this method for onReceive's
        // catch, which skips the log, markFailed and updateSent.
        try {
            messageId = ContentUris.parseId(messageUri)
            val values = ContentValues(1)
            values.put(Telephony.BaseMmsColumns.MESSAGE_BOX, Telephony.BaseMmsColumns.MESSAGE_BOX_FAILED)
            // The message row is matched by its _id on the general MMS table, not through
            // messageUri.
            SqliteWrapper.update(
                context,
                context.contentResolver,
                Telephony.Mms.CONTENT_URI,
                values,
                "_id = ?",
                arrayOf(messageId.toString())
            )

            // Mark the pending message as permanently failed
            SqliteWrapper.update(
                context,
                context.contentResolver,
                Telephony.MmsSms.PendingMessages.CONTENT_URI,
                ContentValues(1).apply { put(Telephony.MmsSms.PendingMessages.ERROR_TYPE, Telephony.MmsSms.ERR_TYPE_GENERIC_PERMANENT) },
                "msg_id = ?",
                arrayOf(messageId.toString())
            )
        } catch (e: MmsException) {
            e.printStackTrace()
        }

        // Any SIM number above 0 is logged as "t"; 0 or below is logged as "f".
        val simStatus = if (sim  > 0) "t" else "f"
        val countryCodeNetwork = context.getNetworkCountry()
        val country = if (countryCodeNetwork.isEmpty()) "no_c" else countryCodeNetwork

        logEventWithDefaults(
            "compose_send_mms",
            "send",
            "c_f_${resultCode}_${getSignalLevel(context).toString()}_${country}_${netStatus}_${simStatus}"
        )

        // Passes the parsed message id, thread and URI to markFailed with an empty callback.
        markFailed.execute(MessageProperty(messageId, 5, threadId, messageUri, "mms") {})
    }

}
