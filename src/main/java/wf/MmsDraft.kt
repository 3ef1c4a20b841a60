package wf

/**
 * The details of the MMS being sent, kept as JSON in the "MMS_PREFERENCES" setting by
 * MessageSender and read back by MmsSendReceiver when the send's result arrives.
 */
data class MmsDraft(
    val threadId: Long,
    val messageUri: String,
    val readReport: Boolean?,
    val addresses: List<String>?,
    val simNumber: Int,
)
