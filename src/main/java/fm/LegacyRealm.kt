package fm

import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity
import sms.app.messages.app.message.box.message.base_module.realmmodels.Contact
import sms.app.messages.app.message.box.message.base_module.realmmodels.Conversation
import sms.app.messages.app.message.box.message.base_module.realmmodels.Message
import sms.app.messages.app.message.box.message.base_module.realmmodels.MmsPart
import sms.app.messages.app.message.box.message.base_module.realmmodels.PhoneNumber
import sms.app.messages.app.message.box.message.base_module.realmmodels.Recipient
import sms.app.messages.app.message.box.message.base_module.realmmodels.ScheduledMessage

/**
 * Opens the old app's Realm for the legacy restore and hands it to MessageBaseActivity. Only
 * where that file exists: a fresh install has none, and then nothing is opened.
 */
suspend fun NotificationClickHandler.configureRealm() {
    val file = legacyRealmFile() ?: return
    val configuration = RealmConfiguration.Builder(
        setOf(
            Conversation::class, Message::class, MmsPart::class, Recipient::class,
            Contact::class, PhoneNumber::class, ScheduledMessage::class
        )
    )
        .directory(file.parent!!)
        .name(file.name)
        .schemaVersion(NotificationClickHandler.LEGACY_SCHEMA_VERSION)
        .build()
    MessageBaseActivity.setRealmDb(Realm.open(configuration))
}
