/*
 * Turns an incoming WAP push into a stored MMS notification and a download request. onReceive
 * checks the action and the payload, then hands the work to a new thread under goAsync. That
 * thread parses the PDU, saves it to the MMS inbox and calls download. download creates a cache
 * file, shares it through FileProvider, and gives its uri and a PendingIntent to SmsManager.
 */
package ws

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Telephony
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import android.util.Log
import androidx.core.content.FileProvider
import com.google.android.mms.pdu.NotificationInd
import com.google.android.mms.pdu.PduParser
import com.google.android.mms.pdu.PduPersister
import java.io.File

/**
 * Handles WAP_PUSH_DELIVER for the default SMS app (MmsReceiver): the push carries an MMS
 * notification indication, not the message. The indication is stored in the MMS inbox (so the
 * thread shows a message waiting for download), then the system is asked to download the message
 * into a file of this app; MmsReceivedReceiver gets the result with the stored row's uri.
 */
abstract class BaseMmsReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION) return
        val data = intent.getByteArrayExtra("data") ?: return
        // Without a subscription extra, the default SMS subscription is used.
        val subId = intent.getIntExtra("subscription", SubscriptionManager.getDefaultSmsSubscriptionId())
        // goAsync keeps the broadcast alive after onReceive returns. The finally block calls
        // finish on every path, including the early returns.
        val pendingResult = goAsync()
        Thread {
            try {
                // Any other PDU type, such as a delivery report, is dropped.
                val indication = PduParser(data, true).parse() as? NotificationInd ?: return@Thread
                val location = indication.contentLocation?.let { String(it) } ?: return@Thread
                // Saved before the download starts, so that the row uri can travel with the result
                // and be matched to it.
                val rowUri = PduPersister.getPduPersister(context)
                    .persist(indication, Telephony.Mms.Inbox.CONTENT_URI, true, true, null)
                download(context, location, rowUri.toString(), subId)
            } catch (e: Exception) {
                Log.w("MessageAppLog", e)
            } finally {
                pendingResult.finish()
            }
        }.start()
    }

    private fun download(context: Context, location: String, rowUri: String, subId: Int) {
        val dir = File(context.cacheDir, DOWNLOAD_DIR).apply { mkdirs() }
        val file = File(dir, "mms_${System.currentTimeMillis()}.pdu")
        // getUriForFile throws when no FileProvider with this authority covers the cache
        // directory. The catch in onReceive logs that exception.
        val contentUri = FileProvider.getUriForFile(context, context.packageName + FILE_AUTHORITY_SUFFIX, file)
        val received = Intent().setComponent(ComponentName(context.packageName, MMS_RECEIVED_RECEIVER))
            .putExtra("uri", rowUri)
            .putExtra("file", file.path)
        // FLAG_MUTABLE from Android 12 lets the system add its result extras to the broadcast.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
        // Extras do not make PendingIntents differ, so the row's hash is used as the request code.
        // With a shared code, FLAG_UPDATE_CURRENT would overwrite the extras of another pending
        // download.
        val pending = PendingIntent.getBroadcast(context, rowUri.hashCode(), received, flags)
        val manager = if (subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            SmsManager.getSmsManagerForSubscriptionId(subId)
        } else {
            SmsManager.getDefault()
        }
        // The system writes the downloaded PDU into the shared file, then sends the pending
        // broadcast.
        manager.downloadMultimediaMessage(context, location, contentUri, null, pending)
    }

    companion object {
        private const val DOWNLOAD_DIR = "mms"
        private const val FILE_AUTHORITY_SUFFIX = ".mmsfiles"
        private const val MMS_RECEIVED_RECEIVER =
            "sms.app.messages.app.message.box.message.data_module.receiver.MmsReceivedReceiver"
    }
}
