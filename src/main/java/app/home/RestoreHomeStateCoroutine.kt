/*
 * Restores home-screen state from records held in the Realm database: scheduled messages are
 * rebuilt and inserted, starred messages are re-created in the starred repository, and pinned,
 * archived and blocked flags are re-applied to conversations. restoreHomeState reads all five
 * record sets through the private query helpers before changing anything. It then works through
 * each set, refreshes the home list once if any conversation flag changed, and finally deletes
 * everything in Realm, so a later call finds nothing to restore. Each helper returns an empty list
 * when no Realm instance is available, in which case the restore does nothing.
 */
package app.home

import android.provider.Telephony
import android.telephony.PhoneNumberUtils
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmList
import java.util.Locale
import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity
import sms.app.messages.app.message.box.message.base_module.model.MmsPart
import sms.app.messages.app.message.box.message.base_module.model.Starred
import sms.app.messages.app.message.box.message.base_module.realmmodels.Conversation
import sms.app.messages.app.message.box.message.base_module.realmmodels.Message
import sms.app.messages.app.message.box.message.base_module.realmmodels.Recipient
import sms.app.messages.app.message.box.message.base_module.realmmodels.ScheduledMessage
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity

suspend fun restoreHomeState(activity: HomeActivity) {
    // All record sets are loaded up front because the deleteAll at the end wipes them.
    val scheduledMessages = scheduledMessages()
    val starredMessages = starredMessages()
    val pinnedConversations = pinnedConversations()
    val archivedConversations = archivedConversations()
    val blockedConversations = blockedConversations()

    if (scheduledMessages.isNotEmpty())
        scheduledMessages.forEach { scheduledMessage ->
            val addressList = scheduledMessage.addresses.toCollection(ArrayList())
            val attachmentList = scheduledMessage.attachments.toCollection(ArrayList())
            var threadId : Long = 0L
            // getOrCreateThreadId finds or creates the system thread for this address set; on
            // failure threadId stays 0, and the lookups below then search for thread 0.
            try {
                threadId = Telephony.Threads.getOrCreateThreadId(activity, addressList.toSet())
            } catch (e: Exception) {
                // the thread id stays 0 when it cannot be resolved
            }
            // When the app already knows this thread, its Conversation supplies the recipients;
            // otherwise they come from the Realm conversation with the same id, and contactsList
            // stays empty if neither exists.
            val conv = activity.getHomeViewModel().getConversation(threadId)
            val contactsList : RealmList<Recipient> = realmListOf()
            if (conv == null) {
                var message : RealmResults<Conversation>? = null
                val realm = MessageBaseActivity.getRealmDb()
                if (realm != null) message = realm.query<Conversation>(
                    "id == " + threadId)
                    .find()
                val getContact : RealmList<Conversation> = realmListOf()
                getContact.addAll(message ?: realmListOf())
                // Only the first matching Realm conversation supplies recipients.
                val realmConversation = getContact.firstOrNull()
                if (realmConversation != null) {
                    val rec = realmConversation.recipients
                    if (rec != null) {
                        contactsList.addAll(rec)
                    }
                }
            }

            val downloadId = scheduledMessage.downloadId
            val timeStamp = scheduledMessage.date
            val subId = scheduledMessage.subId
            val isGroup = scheduledMessage.sendAsGroup
            val text = scheduledMessage.body
            var recipientIds = ArrayList<Long>()

            // Ids come from the live conversation when it has recipients, else from the Realm
            // recipients; the names loop below uses the same condition and order, so ids and names
            // line up by index.
            val recipients = conv?.getRecipients()
            if (conv != null && recipients != null) {
                for (recipient in recipients) {
                    recipientIds.add(recipient.getId().toLong())
                }
            } else {
                for (contact in contactsList) {
                    recipientIds.add(contact.id.toLong())
                }
            }
            recipientIds = ArrayList(recipientIds)

            var contacts = ArrayList<String>()
            val recipients2 = conv?.getRecipients()
            if (conv != null && recipients2 != null) {
                for (recipient in recipients2) {
                    contacts.add(recipient.getDisplayName())
                }
            } else {
                for (contactRealmObject in contactsList) {
                    val contact = contactRealmObject.contact
                    // The display name falls back in steps: a non-blank contact name, else the
                    // address formatted for the device's country, else the raw address when
                    // formatting returns null. For example, a contact name of "  " is blank, so
                    // the formatted address is used.
                    var displayname: String?
                    if (contact != null) {
                        displayname = contact.name
                        if(displayname != null){
                            if(displayname.isBlank()){
                                displayname = null
                            }
                            if (displayname == null) displayname = PhoneNumberUtils.formatNumber(
                                contactRealmObject.address,
                                Locale.getDefault().country
                            )
                        }else{
                            displayname = PhoneNumberUtils.formatNumber(
                                contactRealmObject.address,
                                Locale.getDefault().country
                            )
                        }
                    }else{
                        displayname = PhoneNumberUtils.formatNumber(
                            contactRealmObject.address,
                            Locale.getDefault().country
                        )
                    }
                    if (displayname == null)  displayname = contactRealmObject.address
                    contacts.add(displayname)
                }
            }
            contacts = ArrayList(contacts)

            // Builds the app's own ScheduledMessage model from the gathered ids and names plus the
            // Realm record's own fields.
            val restoredMessage = sms.app.messages.app.message.box.message.base_module.model.ScheduledMessage(recipientIds = recipientIds,addressesList = addressList, attachmentList = attachmentList,isGroup = isGroup, text = text, subId = subId, timestamp = timeStamp, recipientsNames = contacts, downloadId = downloadId)

            // The insert is skipped without notice if the view model has no scheduled repository,
            // and its completion callback is empty.
            activity.getHomeViewModel().getScheduledRepository()?.insert(restoredMessage) { }
        }
    if(starredMessages.isNotEmpty())
        starredMessages.forEach {starMessage ->
            val part = starMessage.parts.firstOrNull()
            val msg = activity.getHomeViewModel().getConversationRepository().getConversation(starMessage.threadId)
            val messageParts : ArrayList<MmsPart> = ArrayList()
            messageParts.add(MmsPart(
                0L,
                part?.messageId ?: 0L,
                part?.type ?: "",
                part?.seq ?: -1,
                part?.name ?: "",
                part?.text ?: "",
                part?.text ?: "",
            ))
            val address = starMessage.id
            // Removing by message id before inserting keeps a repeated restore from adding a
            // second starred entry for the same message.
            activity.getHomeViewModel().getStarredRepository().removeStarred(address)
            activity.getHomeViewModel().getStarredRepository().insertStarred(Starred(
                0L,
                starMessage.threadId,
                starMessage.id,
                starMessage.address,
                ArrayList(msg?.getRecipients()?.map { it.getId() } ?: ArrayList()),
                starMessage.date,
                System.currentTimeMillis(),
                starMessage.type,
                if (starMessage.type == "sms") {
                    starMessage.body
                } else {
                    // Messages that are not SMS get a preview: the subject unless it is one of the
                    // placeholder values, then one line per known part type; other part types are
                    // skipped and the result is trimmed. For example, subject "no subject" with a
                    // text/plain part "Hi" and an image/jpeg part gives "Hi\nPhoto".
                    StringBuilder().apply {
                        (starMessage.subject.takeIf { it !in listOf(
                            "no subject",
                            "NoSubject",
                            "<not present>")
                        } ?: "")
                            .takeIf { it.isNotEmpty() }
                            ?.let { appendLine(it) }
                        starMessage.parts.mapNotNull { part ->
                            when {
                                part.type == "text/plain" -> part.text
                                part.type == "text/x-vCard" -> "Contact card"
                                part.type.startsWith("image") -> "Photo"
                                part.type.startsWith("video") -> "Video"
                                else -> null
                            }
                        }.forEach { text ->
                            appendLine(text)
                        }
                    }.toString().trim().toString()
                },
                starMessage.subject,
                messageParts
            ))
        }
    // The changed flag makes sure the home list is refreshed at most once, and only when some flag
    // was restored.
    var changed = false
    if(pinnedConversations.isNotEmpty()) {
        pinnedConversations.let { conversations ->
            val ids = conversations.map { it.id }
            // Each flag is saved through the repository and copied onto the matching in-memory
            // conversations, so the refresh shows it without a reload.
            activity.getHomeViewModel().getConversationRepository().markPinned(ids, true)
            activity.getConversations().filter { ids.contains(it.getId()) }.forEach { conversation ->
                conversation.setPinned(true)
            }
            changed = true
        }
    }
    if(archivedConversations.isNotEmpty()){
        archivedConversations.let { conversations ->
            val ids = conversations.map { it.id }
            activity.getHomeViewModel().getConversationRepository().markArchived(ids, true)
            activity.getConversations().filter { ids.contains(it.getId()) }.forEach { conversation ->
                conversation.setArchived(true)
            }
            changed = true
        }
    }
    if(blockedConversations.isNotEmpty()) {
        blockedConversations.let { conversations ->
            val ids = conversations.map { it.id }
            activity.getHomeViewModel().getConversationRepository().markBlocked(ids, true)
            // Blocked conversations are taken out of the in-memory list instead of being flagged,
            // so they disappear from the home screen.
            activity.getConversations().removeAll { ids.contains(it.getId()) }
            changed = true
        }
    }
    if (changed) activity.refreshConversations()
    // Clears the whole Realm database once the restore is done, so a second call finds no records;
    // if Realm is unavailable, nothing is deleted.
    MessageBaseActivity.getRealmDb()?.write { deleteAll() }
}

/**
 * Returns the Realm conversations flagged as blocked, collected into a new list, or an empty list
 * when there is no Realm instance; the other helpers follow the same pattern with their own
 * predicate.
 */
private fun blockedConversations() : RealmList<Conversation> {
    val realm = MessageBaseActivity.getRealmDb()
    var models : RealmResults<Conversation>? = null
    if (realm != null) models = realm.query<Conversation>(
        "blocked == true")
        .find()
    val getContact : RealmList<Conversation> = realmListOf()
    getContact.addAll(models ?: realmListOf())
    return getContact
}

private fun archivedConversations() : RealmList<Conversation> {
    val realm = MessageBaseActivity.getRealmDb()
    var models : RealmResults<Conversation>? = null
    if (realm != null) models = realm.query<Conversation>(
        "archived == true")
        .find()
    val getContact : RealmList<Conversation> = realmListOf()
    getContact.addAll(models ?: realmListOf())
    return getContact
}

private fun pinnedConversations() : RealmList<Conversation> {
    val realm = MessageBaseActivity.getRealmDb()
    var models : RealmResults<Conversation>? = null
    if (realm != null) models = realm.query<Conversation>(
        "pinned == true")
        .find()
    val getContact : RealmList<Conversation> = realmListOf()
    getContact.addAll(models ?: realmListOf())
    return getContact
}

private fun starredMessages() : RealmList<Message> {
    val realm = MessageBaseActivity.getRealmDb()
    var models : RealmResults<Message>? = null
    if (realm != null) models = realm.query<Message>(
        "starred == true")
        .find()
    val getContact : RealmList<Message> = realmListOf()
    getContact.addAll(models ?: realmListOf())
    return getContact
}

/**
 * TRUEPREDICATE matches every record, so all scheduled messages are returned.
 */
private fun scheduledMessages() : RealmList<ScheduledMessage> {
    val realm = MessageBaseActivity.getRealmDb()
    var models : RealmResults<ScheduledMessage>? = null
    if (realm != null) models = realm.query<ScheduledMessage>(
        "TRUEPREDICATE").find()
    val getContact : RealmList<ScheduledMessage> = realmListOf()
    getContact.addAll(models ?: realmListOf())
    return getContact
}
