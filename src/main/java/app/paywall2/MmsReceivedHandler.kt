package app.paywall2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Telephony
import android.util.Log
import app.actions.MessageRetriever
import app.core.AppUtils
import app.ads.WidgetRefresher
import app.sync.ContactRepository
import com.google.android.mms.pdu.PduParser
import com.google.android.mms.pdu.PduPersister
import com.google.android.mms.pdu.RetrieveConf
import java.io.File
import kotlinx.coroutines.launch
import app.sync.SyncRepository
import ip.UpdateBadge
import xo.BackupStorage

/**
 * What MmsReceivedReceiver holds for a downloaded MMS ("provideMmsRepository"): the sync, the
 * retriever that reads the row into the store, the notifications and the badge.
 */
class MmsReceivedHandler(
    private val context: Context,
    private val syncRepository: SyncRepository,
    private val messageRetriever: MessageRetriever,
    private val notificationManager: BackupStorage,
    private val updateBadge: UpdateBadge,
) {

    /**
     * The download BaseMmsReceiver asked for ended: the retrieve-conf in the extra "file" replaces
     * the notification row at the extra "uri" in the MMS inbox, the message is synced into the
     * app's store, its thread notified and the badge refreshed. A failed download left no PDU.
     */
    fun onMessageReceived(intent: Intent) {
        val file = File(intent.getStringExtra("file") ?: return)
        val indication = intent.getStringExtra("uri")?.let(Uri::parse)
        AppUtils.getBackgroundScope().launch {
            try {
                val conf = PduParser(file.readBytes(), true).parse() as? RetrieveConf ?: return@launch
                val uri = PduPersister.getPduPersister(context)
                    .persist(conf, Telephony.Mms.Inbox.CONTENT_URI, true, true, null)
                indication?.let { context.contentResolver.delete(it, null, null) }
                file.delete()
                val from = listOfNotNull(conf.from?.string)
                (syncRepository as ContactRepository).syncMessage(uri, "mms", from) { message ->
                    if (message != null) {
                        notificationManager.update(message.threadId)
                        (updateBadge as WidgetRefresher).refresh()
                        AppUtils.refreshConversations()
                    }
                }
            } catch (e: Exception) {
                Log.w("MessageAppLog", e)
            }
        }
    }
}

/** The name MmsReceivedReceiver injects it under. */
typealias MessageRepository = MmsReceivedHandler
