/*
 * Wraps Conversation and PhoneNumber property references in singleton objects, one reference per
 * object, each cast to RealmPropertyDescriptor. Each Conversation object evaluates its reference
 * and cast once, when the object is first initialised, and keeps the result in instance. Each
 * PhoneNumber object uses a getter instead, so every read of INSTANCE evaluates the reference and
 * the cast again. The file-wide suppression silences the unchecked-cast warnings these casts
 * raise.
 */
@file:Suppress("UNCHECKED_CAST")
// The property references the Realm compiler plugin generates for each model's io_realm_kotlin_fields and primary
// key (Conversation$Companion$io_realm_kotlin_fields$N and so on): each is the model's KMutableProperty1.
package message.properties

import sms.app.messages.app.message.box.message.base_module.realmmodels.Conversation
import sms.app.messages.app.message.box.message.base_module.realmmodels.PhoneNumber
import typeinfo.RealmPropertyDescriptor

object ConversationId { val instance = Conversation::id as RealmPropertyDescriptor }
/**
 * Wraps the same Conversation::id property as ConversationId, so the two hold equal references.
 */
object ConversationIdProperty { val instance = Conversation::id as RealmPropertyDescriptor }
object ConversationArchived { val instance = Conversation::archived as RealmPropertyDescriptor }
object ConversationBlocked { val instance = Conversation::blocked as RealmPropertyDescriptor }
object ConversationPinned { val instance = Conversation::pinned as RealmPropertyDescriptor }
object ConversationRecipients { val instance = Conversation::recipients as RealmPropertyDescriptor }
object ConversationLastMessage { val instance = Conversation::lastMessage as RealmPropertyDescriptor }
object ConversationDraft { val instance = Conversation::draft as RealmPropertyDescriptor }
object ConversationBlockReason { val instance = Conversation::blockReason as RealmPropertyDescriptor }
object ConversationNameProperty { val instance = Conversation::name as RealmPropertyDescriptor }

object PhoneNumberId { val INSTANCE get() = PhoneNumber::idNative as RealmPropertyDescriptor }
/**
 * Wraps the same idNative property as PhoneNumberId, so the two hold equal references.
 */
object PhoneNumberIdCopy { val INSTANCE get() = PhoneNumber::idNative as RealmPropertyDescriptor }
object PhoneNumberAccountType { val INSTANCE get() = PhoneNumber::accountTypeNative as RealmPropertyDescriptor }
object PhoneNumberAddress { val INSTANCE get() = PhoneNumber::addressNative as RealmPropertyDescriptor }
object PhoneNumberType { val INSTANCE get() = PhoneNumber::typeNative as RealmPropertyDescriptor }
object PhoneNumberSelected { val INSTANCE get() = PhoneNumber::isSelectedNative as RealmPropertyDescriptor }
object PhoneNumberDefault { val INSTANCE get() = PhoneNumber::isDefaultNative as RealmPropertyDescriptor }
