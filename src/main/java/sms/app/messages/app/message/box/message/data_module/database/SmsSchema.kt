/*
 * Holds the CREATE statements of each table in the current schema as plain SQL, grouped per table
 * with its indexes, and TABLES lists those groups in a fixed insertion order. IDENTITY_HASH
 * digests every statement in that order, so it depends on each string's exact text and on the
 * order of TABLES. columns reads a table's column names back out of the first statement of its
 * group. The lists are built once, when the object is first touched, and the hash only on its
 * first read.
 */
package sms.app.messages.app.message.box.message.data_module.database

/**
 * The tables of SmsDatabase as Room lays out its entities (one column per field, lists and nested
 * objects as JSON text). Version 1 had the first five tables; SmsMigrationOne added
 * scheduled_messages (version 2) and SmsMigrationTwo added starred (version 3).
 */
object SmsSchema {

    /**
     * Every statement uses IF NOT EXISTS, so running a list again on a database that already has
     * the table or index does nothing. The first entry of each list must stay the CREATE TABLE,
     * since columns reads only that one.
     */
    val CONVERSATIONS = listOf(
        "CREATE TABLE IF NOT EXISTS `conversations` (`id` INTEGER NOT NULL, `recipients` TEXT NOT NULL, " +
            "`lastMessage` TEXT, `draft` TEXT NOT NULL, `date` INTEGER NOT NULL, `snippet` TEXT NOT NULL, " +
            "`title` TEXT NOT NULL, `unread` INTEGER NOT NULL, `notified` INTEGER NOT NULL, " +
            "`archived` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, `blocked` INTEGER NOT NULL, " +
            "`blockReason` TEXT, `messageCatType` INTEGER NOT NULL, `otpCode` TEXT, `simId` INTEGER NOT NULL, " +
            "PRIMARY KEY(`id`))",
        "CREATE INDEX IF NOT EXISTS `index_conversations_archived` ON `conversations` (`archived`)",
        "CREATE INDEX IF NOT EXISTS `index_conversations_pinned` ON `conversations` (`pinned`)",
        "CREATE INDEX IF NOT EXISTS `index_conversations_blocked` ON `conversations` (`blocked`)"
    )

    /**
     * Here `id` is AUTOINCREMENT, so SQLite never hands out the id of a deleted row again, whereas
     * the plain INTEGER primary keys of conversations, mms_parts and recipients may reuse such ids
     * when SQLite assigns them.
     */
    val MESSAGES = listOf(
        "CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`threadId` INTEGER NOT NULL, `address` TEXT NOT NULL, `boxId` INTEGER NOT NULL, `type` TEXT NOT NULL, " +
            "`date` INTEGER NOT NULL, `dateSent` INTEGER NOT NULL, `read` INTEGER NOT NULL, `seen` INTEGER NOT NULL, " +
            "`locked` INTEGER NOT NULL, `subId` INTEGER NOT NULL, `starred` INTEGER NOT NULL, `body` TEXT NOT NULL, " +
            "`errorCode` INTEGER NOT NULL, `deliveryStatus` INTEGER NOT NULL, `subject` TEXT NOT NULL, " +
            "`otpCode` TEXT, `messageCatType` INTEGER NOT NULL, `errorType` INTEGER NOT NULL, " +
            "`messageSize` INTEGER NOT NULL, `mmsStatus` INTEGER NOT NULL, `mmsMessageType` INTEGER NOT NULL, " +
            "`uri` TEXT NOT NULL, `contentType` TEXT NOT NULL, `contentId` INTEGER NOT NULL)",
        "CREATE INDEX IF NOT EXISTS `index_messages_threadId` ON `messages` (`threadId`)",
        "CREATE INDEX IF NOT EXISTS `index_messages_contentId` ON `messages` (`contentId`)"
    )

    /**
     * Declares no foreign key to messages, so SQLite does not remove a message's parts when its
     * row goes.
     */
    val MMS_PARTS = listOf(
        "CREATE TABLE IF NOT EXISTS `mms_parts` (`id` INTEGER NOT NULL, `messageId` INTEGER NOT NULL, " +
            "`type` TEXT NOT NULL, `seq` INTEGER NOT NULL, `name` TEXT, `text` TEXT, `data` TEXT, PRIMARY KEY(`id`))",
        "CREATE INDEX IF NOT EXISTS `index_mms_parts_messageId` ON `mms_parts` (`messageId`)"
    )

    val RECIPIENTS = listOf(
        "CREATE TABLE IF NOT EXISTS `recipients` (`id` INTEGER NOT NULL, `address` TEXT NOT NULL, " +
            "`contact` TEXT, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`id`))"
    )

    val CONTACTS = listOf(
        "CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`lookupKey` TEXT NOT NULL, `numbers` TEXT NOT NULL, `name` TEXT NOT NULL, `photoUri` TEXT, " +
            "`starred` INTEGER NOT NULL, `lastUpdate` INTEGER NOT NULL)",
        "CREATE INDEX IF NOT EXISTS `index_contacts_lookupKey` ON `contacts` (`lookupKey`)"
    )

    /**
     * Unlike messages and starred, this table has no index on threadId or any other column.
     */
    val SCHEDULED_MESSAGES = listOf(
        "CREATE TABLE IF NOT EXISTS `scheduled_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`threadId` INTEGER NOT NULL, `recipientIds` TEXT NOT NULL, `addressesList` TEXT NOT NULL, " +
            "`attachmentList` TEXT NOT NULL, `isGroup` INTEGER NOT NULL, `text` TEXT NOT NULL, " +
            "`subId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `recipientsNames` TEXT NOT NULL, " +
            "`downloadId` INTEGER NOT NULL)"
    )

    /**
     * This table is listed last in TABLES, so its statements are the last ones fed to the digest.
     */
    val STARRED = listOf(
        "CREATE TABLE IF NOT EXISTS `starred` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`threadId` INTEGER NOT NULL, `messageId` INTEGER NOT NULL, `address` TEXT NOT NULL, " +
            "`recipientIds` TEXT NOT NULL, `date` INTEGER NOT NULL, `starredDate` INTEGER NOT NULL, " +
            "`type` TEXT NOT NULL, `body` TEXT NOT NULL, `subject` TEXT NOT NULL, `parts` TEXT NOT NULL)",
        "CREATE INDEX IF NOT EXISTS `index_starred_messageId` ON `starred` (`messageId`)"
    )

    /** Table name → every statement that creates it, for the current version. */
    val TABLES: Map<String, List<String>> = linkedMapOf(
        "conversations" to CONVERSATIONS,
        "messages" to MESSAGES,
        "mms_parts" to MMS_PARTS,
        "recipients" to RECIPIENTS,
        "contacts" to CONTACTS,
        "scheduled_messages" to SCHEDULED_MESSAGES,
        "starred" to STARRED
    )

    /** Room's identity hash for this schema: stored in room_master_table, checked on every open. */
    val IDENTITY_HASH: String by lazy {
        // MD5 yields 16 bytes whatever the input length.
        val digest = java.security.MessageDigest.getInstance("MD5")
        // linkedMapOf keeps insertion order, so the statements go in from conversations to
        // starred, each list in its own order. Successive update calls hash the concatenation, so
        // reordering or editing any statement changes the hash.
        TABLES.values.flatten().forEach { digest.update(it.toByteArray()) }
        // Each byte becomes two lowercase hex digits (a byte of -1 formats as ff), giving a
        // 32-character string.
        digest.digest().joinToString("") { "%02x".format(it) }
    }

    /** The column names of each table, from its CREATE TABLE statement. */
    fun columns(table: String): Set<String> {
        // getValue throws NoSuchElementException for a name not in TABLES. Only the first
        // statement is read, so index statements play no part.
        val create = TABLES.getValue(table).first()
        // Keeps only the text after the first '(', which is the column list.
        val body = create.substring(create.indexOf('(') + 1)
        // A match is a backticked run of letters followed by a space and an upper-case word, as in
        // `threadId` INTEGER. The `id` in PRIMARY KEY(`id`) is followed by ')' and is skipped, and
        // names with digits or underscores would not match. For mms_parts this yields id,
        // messageId, type, seq, name, text, data.
        return Regex("`([A-Za-z]+)` [A-Z]+").findAll(body).map { it.groupValues[1] }.toSet()
    }
}
