package app.paywall2

import android.content.Context
import app.actions.MessageRetriever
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
)

/** The name MmsReceivedReceiver injects it under. */
typealias MessageRepository = MmsReceivedHandler
