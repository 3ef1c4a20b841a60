package app.ads

import android.net.Uri

/**
 * What ContactDataSource needs to mark one outgoing message failed: its local [id], the send
 * [resultCode], its [threadId], the provider row [uri] and [type] ("sms" or "mms"); [callback] runs
 * when it is done (the receivers finish their pending broadcast there).
 */
class MarkFailedRequest(
    val id: Long,
    val resultCode: Int,
    val threadId: Long,
    val uri: Uri?,
    val type: String,
    val callback: () -> Unit,
)

/** The name MmsSendReceiver uses for the same request. */
typealias MessageProperty = MarkFailedRequest
