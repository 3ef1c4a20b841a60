/*
 * Defines the stored Conversation record: nine properties (id, archived, blocked, pinned,
 * recipients, lastMessage, draft, blockReason, name) that switch between a plain backing field and
 * native storage depending on whether objectReference is set. While objectReference is null every
 * getter and setter only touches its private backing field; once f(reference) stores a reference,
 * each access goes through that reference to native values instead. The companion describes the
 * schema to the library: class name, field map, primary key, class kind, a full property list from
 * e(), and a factory f() that makes empty instances. Scalar setters share one sequence: look up
 * the property key, refuse a write to the primary key, build a realm_value_t from an allocator,
 * call realm_set_value, then call h() on the allocator. The list and object-link setters instead
 * import their values before storing them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sms.app.messages.app.message.box.message.base_module.realmmodels

import androidx.fragment.app.y_2

import io.realm.kotlin.internal.interop.LongPointerWrapper
import bson.NativePointer
import io.realm.kotlin.internal.interop.l0_2
import io.realm.kotlin.internal.interop.m0_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmc
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.t_2
import io.realm.kotlin.internal.interop.u_2
import io.realm.kotlin.internal.interop.v_2
import io.realm.kotlin.internal.interop.w_2

import m.j0_2

import bson.a2_2
import bson.i2_2
import bson.p0_2
import bson.v1_2
import bson.z1_2

import rj.z_2

import tg.e_2

/**
 * Each property's managed branch depends on objectReference, so the backing fields only hold
 * values set before f(reference) is called; they are not copied or refreshed after that.
 */
open class Conversation : cj.i_2, z1_2 {

    /**
     * Schema metadata for this class, read through the a() to g() overrides; its names and
     * property list must agree with the property names used in the accessors below, since those
     * look properties up by string.
     */
    companion object : v1_2 {
        private var ioRealmKotlinClass = z_2.b(Conversation::class.java)

        /**
         * Must match the class name given to classInfo in e().
         */
        private var ioRealmKotlinClassName: String = "Conversation"

        /**
         * Maps each stored property name to its property instance, in the same order as the
         * property list built by e().
         */
        private var ioRealmKotlinFields =
            gj.b0_2.f(
                fj.h_2("id", message.properties.ConversationId.instance),
                fj.h_2("archived", message.properties.ConversationArchived.instance),
                fj.h_2("blocked", message.properties.ConversationBlocked.instance),
                fj.h_2("pinned", message.properties.ConversationPinned.instance),
                fj.h_2("recipients", message.properties.ConversationRecipients.instance),
                fj.h_2("lastMessage", message.properties.ConversationLastMessage.instance),
                fj.h_2("draft", message.properties.ConversationDraft.instance),
                fj.h_2("blockReason", message.properties.ConversationBlockReason.instance),
                fj.h_2("name", message.properties.ConversationNameProperty.instance),
            )

        /**
         * Uses a different property object from the "id" entry in the field map above.
         */
        private var ioRealmKotlinPrimaryKey = message.properties.ConversationIdProperty.instance

        /**
         * STANDARD here is the value d() returns; the recipients accessors check the element
         * class's d() against EMBEDDED in the same way to choose a list element type.
         */
        private var ioRealmKotlinClassKind: bj.c_2 = bj.c_2.STANDARD

        override fun a(): String = ioRealmKotlinClassName

        override fun b() = ioRealmKotlinClass

        override fun c() = ioRealmKotlinFields

        override fun d(): bj.c_2 = ioRealmKotlinClassKind

        /**
         * Builds the native class description: classInfo names the class and its primary key "id",
         * and the list holds one descriptor per property with its name, storage type, collection
         * kind and, for links, the target class.
         */
        override fun e(): vi.f_2 {
            val classFlags: Int = io.realm.kotlin.internal.interop.b_2.c()
            val classKey: Long = w_2.c()
            // The class key and flags come from the two calls just above and are passed along
            // unchanged.
            val classInfo = io.realm.kotlin.internal.interop.c_2("Conversation", "id", 9L, 0L, classKey, classFlags)
            // Across the descriptors the first flag is true only for lastMessage and blockReason,
            // the two properties declared nullable in Kotlin, and the second flag is true only for
            // id; recipients is the one LIST, and lastMessage the one single link.
            return vi.f_2(
                classInfo,
                ma.b_2.L(
                    rj.l_2.p(
                        "id",
                        u_2.RLM_PROPERTY_TYPE_INT,
                        io.realm.kotlin.internal.interop.f_2.RLM_COLLECTION_TYPE_NONE,
                        null,
                        false,
                        true,
                        false,
                    ),
                    rj.l_2.p(
                        "archived",
                        u_2.RLM_PROPERTY_TYPE_BOOL,
                        io.realm.kotlin.internal.interop.f_2.RLM_COLLECTION_TYPE_NONE,
                        null,
                        false,
                        false,
                        true,
                    ),
                    rj.l_2.p(
                        "blocked",
                        u_2.RLM_PROPERTY_TYPE_BOOL,
                        io.realm.kotlin.internal.interop.f_2.RLM_COLLECTION_TYPE_NONE,
                        null,
                        false,
                        false,
                        true,
                    ),
                    rj.l_2.p(
                        "pinned",
                        u_2.RLM_PROPERTY_TYPE_BOOL,
                        io.realm.kotlin.internal.interop.f_2.RLM_COLLECTION_TYPE_NONE,
                        null,
                        false,
                        false,
                        true,
                    ),
                    rj.l_2.p(
                        "recipients",
                        u_2.RLM_PROPERTY_TYPE_OBJECT,
                        io.realm.kotlin.internal.interop.f_2.RLM_COLLECTION_TYPE_LIST,
                        z_2.b(Recipient::class.java),
                        false,
                        false,
                        false,
                    ),
                    rj.l_2.p(
                        "lastMessage",
                        u_2.RLM_PROPERTY_TYPE_OBJECT,
                        io.realm.kotlin.internal.interop.f_2.RLM_COLLECTION_TYPE_NONE,
                        z_2.b(Message::class.java),
                        true,
                        false,
                        false,
                    ),
                    rj.l_2.p(
                        "draft",
                        u_2.RLM_PROPERTY_TYPE_STRING,
                        io.realm.kotlin.internal.interop.f_2.RLM_COLLECTION_TYPE_NONE,
                        null,
                        false,
                        false,
                        false,
                    ),
                    rj.l_2.p(
                        "blockReason",
                        u_2.RLM_PROPERTY_TYPE_STRING,
                        io.realm.kotlin.internal.interop.f_2.RLM_COLLECTION_TYPE_NONE,
                        null,
                        true,
                        false,
                        false,
                    ),
                    rj.l_2.p(
                        "name",
                        u_2.RLM_PROPERTY_TYPE_STRING,
                        io.realm.kotlin.internal.interop.f_2.RLM_COLLECTION_TYPE_NONE,
                        null,
                        false,
                        false,
                        false,
                    ),
                ),
            )
        }

        /**
         * Creates a fresh instance with objectReference null, so it starts out on its backing
         * fields.
         */
        override fun f(): Any = Conversation()

        override fun g() = ioRealmKotlinPrimaryKey
    }

    final override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other != null && javaClass == other.javaClass) {
            val otherObject = other as cj.a_2
            if (ma.b_2.I(otherObject) && ma.b_2.J(this) == ma.b_2.J(otherObject)) {
                return rj.l_2.y(this) == rj.l_2.y(otherObject)
            }
        }
        return false
    }

    /**
     * hashCode and toString both delegate to h5.c_2 with this object; keep hashCode in step with
     * equals if either changes.
     */
    final override fun hashCode(): Int {
        return h5.c_2.w(this)
    }

    final override fun toString(): String {
        return h5.c_2.x(this)
    }

    /**
     * Backing value used only while the object has no reference; writes after attachment do not
     * reach it.
     */
    private var idValue: Long = 0L

    /**
     * Managed reads fetch the stored value through the native pointer and convert it with j0_2.h;
     * the trailing !! means a stored null makes this getter throw NullPointerException instead of
     * returning 0.
     */
    var id: Long
        get() {
            val realm: a2_2<*>? = this.objectReference
            return if (realm == null) {
                this.idValue
            } else {
                val nativePtr: NativePointer = realm.h()
                // Resolves the property key by name on every access, so renaming the property
                // means changing this string too.
                val property: Long = (realm.t("id") as vi.b_2).c()
                // The same realm_value_t is passed to j0_2.d as both in and out argument, so after
                // the call it holds the read value that is returned below.
                val memScope: realm_value_t = j0_2.g(nativePtr, "obj")
                val ptr: Long = (nativePtr as LongPointerWrapper).`getPtr$cinterop_release`()
                val nativeType: Int = m0_2.a
                // nullState is only ever 0 or 1, so the read value is either null (stored type
                // NULL) or memScope itself.
                val nullState: Int =
                    if (j0_2.d(memScope, ptr, property, memScope) == l0_2.RLM_TYPE_NULL.a()) 1 else 0
                val value: realm_value_t? =
                    if (nullState == 1) {
                        null
                    } else if (nullState != 0) {
                        throw y_2(null as Any?)
                    } else {
                        memScope
                    }
                (if (value != null) j0_2.h(value) else null)!!
            }
        }
        set(value) {
            // Unmanaged objects just store into idValue; a managed write follows the shared
            // sequence described in the overview.
            val realm: a2_2<*>? = this.objectReference
            if (realm == null) {
                this.idValue = value
            } else {
                val newInstance: Any? = value
                // This call runs before the key lookup on every managed write; the other scalar
                // setters do the same.
                realm.a()
                val property: Long = (realm.t("id") as vi.b_2).c()
                val metadata: vi.a_2 = realm.g() as vi.a_2
                val primaryKey: vi.e_2? = metadata.g()
                val primaryKeyPropertyPtr: t_2? =
                    if (primaryKey != null) t_2((primaryKey as vi.b_2).c()) else null
                // Rejects a write to whichever property the metadata names as primary key; since
                // the schema names id as primary key, this branch is where a managed id write is
                // expected to end, throwing IllegalArgumentException with the property name in the
                // message.
                if (primaryKeyPropertyPtr != null && t_2.a(property, primaryKeyPropertyPtr)) {
                    val propertyName: String = (j0_2.w(primaryKeyPropertyPtr, metadata) as vi.b_2).e()
                    throw IllegalArgumentException(
                        j0_2.r(realm, StringBuilder("Cannot update primary key property '"), '.', propertyName, '\''),
                    )
                }
                val allocator = io.realm.kotlin.internal.interop.n_2()
                // value is a Long boxed into newInstance, so neither the String nor the ByteArray
                // case matches and allocator.i(value) builds the stored value.
                val realmValue: realm_value_t =
                    when (newInstance) {
                        is String -> allocator.n(newInstance)
                        is ByteArray -> allocator.d(newInstance)
                        else -> allocator.i(value)
                    }
                val nativePtr: NativePointer = realm.h()
                val ptr: Long = (nativePtr as LongPointerWrapper).`getPtr$cinterop_release`()
                val nativeType: Int = m0_2.a
                // The value is written through the raw address taken from the LongPointerWrapper;
                // the final false argument is passed unchanged in every setter here.
                realmc.realm_set_value(ptr, property, realmValue, false)
                // h() is called only after realm_set_value, so realmValue is still in use when it
                // is written.
                allocator.h()
            }
        }

    /**
     * Kept as the value while unattached; archived, blocked and pinned share the same read and
     * write code apart from the property name and backing field.
     */
    private var archivedValue: Boolean = false

    /**
     * Managed reads turn the stored value into a Boolean through b0_2(value).a().m(); as with id,
     * a stored null reaches !! and throws.
     */
    var archived: Boolean
        get() {
            val realm: a2_2<*>? = this.objectReference
            return if (realm == null) {
                this.archivedValue
            } else {
                val nativePtr: NativePointer = realm.h()
                val property: Long = (realm.t("archived") as vi.b_2).c()
                val memScope: realm_value_t = j0_2.g(nativePtr, "obj")
                val ptr: Long = (nativePtr as LongPointerWrapper).`getPtr$cinterop_release`()
                val nativeType: Int = m0_2.a
                val nullState: Int =
                    if (j0_2.d(memScope, ptr, property, memScope) == l0_2.RLM_TYPE_NULL.a()) 1 else 0
                val value: realm_value_t? =
                    if (nullState == 1) {
                        null
                    } else if (nullState != 0) {
                        throw y_2(null as Any?)
                    } else {
                        memScope
                    }
                (if (value != null) io.realm.kotlin.internal.interop.b0_2(value).a().m() else null)!!
            }
        }
        set(value) {
            val realm: a2_2<*>? = this.objectReference
            if (realm == null) {
                this.archivedValue = value
            } else {
                val newInstance: Any? = value
                realm.a()
                val property: Long = (realm.t("archived") as vi.b_2).c()
                val metadata: vi.a_2 = realm.g() as vi.a_2
                val primaryKey: vi.e_2? = metadata.g()
                val primaryKeyPropertyPtr: t_2? =
                    if (primaryKey != null) t_2((primaryKey as vi.b_2).c()) else null
                if (primaryKeyPropertyPtr != null && t_2.a(property, primaryKeyPropertyPtr)) {
                    val propertyName: String = (j0_2.w(primaryKeyPropertyPtr, metadata) as vi.b_2).e()
                    throw IllegalArgumentException(
                        j0_2.r(realm, StringBuilder("Cannot update primary key property '"), '.', propertyName, '\''),
                    )
                }
                val allocator = io.realm.kotlin.internal.interop.n_2()
                // Example: setting archived = true boxes a Boolean into newInstance, which is not
                // a String, ByteArray or Long, so allocator.c(true) builds the value.
                val realmValue: realm_value_t =
                    when (newInstance) {
                        is String -> allocator.n(newInstance)
                        is ByteArray -> allocator.d(newInstance)
                        is Long -> allocator.i(newInstance)
                        else -> allocator.c(value)
                    }
                val nativePtr: NativePointer = realm.h()
                val ptr: Long = (nativePtr as LongPointerWrapper).`getPtr$cinterop_release`()
                val nativeType: Int = m0_2.a
                realmc.realm_set_value(ptr, property, realmValue, false)
                allocator.h()
            }
        }

    private var blockedValue: Boolean = false

    /**
     * Same read and write steps as archived, keyed by the name "blocked".
     */
    var blocked: Boolean
        get() {
            val realm: a2_2<*>? = this.objectReference
            return if (realm == null) {
                this.blockedValue
            } else {
                val nativePtr: NativePointer = realm.h()
                val property: Long = (realm.t("blocked") as vi.b_2).c()
                val memScope: realm_value_t = j0_2.g(nativePtr, "obj")
                val ptr: Long = (nativePtr as LongPointerWrapper).`getPtr$cinterop_release`()
                val nativeType: Int = m0_2.a
                val nullState: Int =
                    if (j0_2.d(memScope, ptr, property, memScope) == l0_2.RLM_TYPE_NULL.a()) 1 else 0
                val value: realm_value_t? =
                    if (nullState == 1) {
                        null
                    } else if (nullState != 0) {
                        throw y_2(null as Any?)
                    } else {
                        memScope
                    }
                (if (value != null) io.realm.kotlin.internal.interop.b0_2(value).a().m() else null)!!
            }
        }
        set(value) {
            val realm: a2_2<*>? = this.objectReference
            if (realm == null) {
                this.blockedValue = value
            } else {
                val newInstance: Any? = value
                realm.a()
                val property: Long = (realm.t("blocked") as vi.b_2).c()
                val metadata: vi.a_2 = realm.g() as vi.a_2
                val primaryKey: vi.e_2? = metadata.g()
                val primaryKeyPropertyPtr: t_2? =
                    if (primaryKey != null) t_2((primaryKey as vi.b_2).c()) else null
                if (primaryKeyPropertyPtr != null && t_2.a(property, primaryKeyPropertyPtr)) {
                    val propertyName: String = (j0_2.w(primaryKeyPropertyPtr, metadata) as vi.b_2).e()
                    throw IllegalArgumentException(
                        j0_2.r(realm, StringBuilder("Cannot update primary key property '"), '.', propertyName, '\''),
                    )
                }
                val allocator = io.realm.kotlin.internal.interop.n_2()
                val realmValue: realm_value_t =
                    when (newInstance) {
                        is String -> allocator.n(newInstance)
                        is ByteArray -> allocator.d(newInstance)
                        is Long -> allocator.i(newInstance)
                        else -> allocator.c(value)
                    }
                val nativePtr: NativePointer = realm.h()
                val ptr: Long = (nativePtr as LongPointerWrapper).`getPtr$cinterop_release`()
                val nativeType: Int = m0_2.a
                realmc.realm_set_value(ptr, property, realmValue, false)
                allocator.h()
            }
        }

    private var pinnedValue: Boolean = false

    /**
     * Same read and write steps as archived, keyed by the name "pinned".
     */
    var pinned: Boolean
        get() {
            val realm: a2_2<*>? = this.objectReference
            return if (realm == null) {
                this.pinnedValue
            } else {
                val nativePtr: NativePointer = realm.h()
                val property: Long = (realm.t("pinned") as vi.b_2).c()
                val memScope: realm_value_t = j0_2.g(nativePtr, "obj")
                val ptr: Long = (nativePtr as LongPointerWrapper).`getPtr$cinterop_release`()
                val nativeType: Int = m0_2.a
                val nullState: Int =
                    if (j0_2.d(memScope, ptr, property, memScope) == l0_2.RLM_TYPE_NULL.a()) 1 else 0
                val value: realm_value_t? =
                    if (nullState == 1) {
                        null
                    } else if (nullState != 0) {
                        throw y_2(null as Any?)
                    } else {
                        memScope
                    }
                (if (value != null) io.realm.kotlin.internal.interop.b0_2(value).a().m() else null)!!
            }
        }
        set(value) {
            val realm: a2_2<*>? = this.objectReference
            if (realm == null) {
                this.pinnedValue = value
            } else {
                val newInstance: Any? = value
                realm.a()
                val property: Long = (realm.t("pinned") as vi.b_2).c()
                val metadata: vi.a_2 = realm.g() as vi.a_2
                val primaryKey: vi.e_2? = metadata.g()
                val primaryKeyPropertyPtr: t_2? =
                    if (primaryKey != null) t_2((primaryKey as vi.b_2).c()) else null
                if (primaryKeyPropertyPtr != null && t_2.a(property, primaryKeyPropertyPtr)) {
                    val propertyName: String = (j0_2.w(primaryKeyPropertyPtr, metadata) as vi.b_2).e()
                    throw IllegalArgumentException(
                        j0_2.r(realm, StringBuilder("Cannot update primary key property '"), '.', propertyName, '\''),
                    )
                }
                val allocator = io.realm.kotlin.internal.interop.n_2()
                val realmValue: realm_value_t =
                    when (newInstance) {
                        is String -> allocator.n(newInstance)
                        is ByteArray -> allocator.d(newInstance)
                        is Long -> allocator.i(newInstance)
                        else -> allocator.c(value)
                    }
                val nativePtr: NativePointer = realm.h()
                val ptr: Long = (nativePtr as LongPointerWrapper).`getPtr$cinterop_release`()
                val nativeType: Int = m0_2.a
                realmc.realm_set_value(ptr, property, realmValue, false)
                allocator.h()
            }
        }

    /**
     * Unattached default is an empty list built by rj.l_2.W with no elements; after attachment
     * reads go to the stored list.
     */
    private var recipientsValue: cj.h_2<Recipient> = rj.l_2.W(*arrayOf<Recipient>())

    var recipients: cj.h_2<Recipient>
        get() {
            val realm: a2_2<*>? = this.objectReference
            return if (realm == null) {
                this.recipientsValue
            } else {
                // The element type depends on the element class's companion: no companion gives
                // REALM_ANY for cj.e_2 or PRIMITIVE otherwise, and a companion whose d() is
                // EMBEDDED gives EMBEDDED_OBJECT, otherwise REALM_OBJECT.
                val elementClass = z_2.b(Recipient::class.java)
                val elementCompanion: v1_2? = e_2.x0(elementClass)
                val elementType: pi.j_2 =
                    if (elementCompanion == null) {
                        if (elementClass == z_2.b(cj.e_2::class.java)) {
                            pi.j_2.REALM_ANY
                        } else {
                            pi.j_2.PRIMITIVE
                        }
                    } else {
                        if (elementCompanion.d() == bj.c_2.EMBEDDED) {
                            pi.j_2.EMBEDDED_OBJECT
                        } else {
                            pi.j_2.REALM_OBJECT
                        }
                    }
                // Builds the list view from the reference, the "recipients" property, the element
                // class and the element type chosen above, and returns it.
                h5.c_2.t(realm, realm.t("recipients"), elementClass, elementType)
            }
        }
        set(value) {
            val realm: a2_2<*>? = this.objectReference
            if (realm == null) {
                this.recipientsValue = value
            } else {
                val policy: ni.j_2 = ni.j_2.ALL
                val cache = LinkedHashMap<cj.a_2, cj.a_2>()
                val elementClass = z_2.b(Recipient::class.java)
                val elementCompanion: v1_2? = e_2.x0(elementClass)
                val elementType: pi.j_2 =
                    if (elementCompanion == null) {
                        if (elementClass == z_2.b(cj.e_2::class.java)) {
                            pi.j_2.REALM_ANY
                        } else {
                            pi.j_2.PRIMITIVE
                        }
                    } else {
                        if (elementCompanion.d() == bj.c_2.EMBEDDED) {
                            pi.j_2.EMBEDDED_OBJECT
                        } else {
                            pi.j_2.REALM_OBJECT
                        }
                    }
                // The target list is obtained the same way the getter obtains it, so the equality
                // check below compares the stored list with the incoming one.
                val managedList = h5.c_2.t(realm, realm.t("recipients"), elementClass, elementType)
                // Assigning the list that is already stored is a no-op
                if (value is p0_2<*>) {
                    val thisPtr: NativePointer = managedList.u()
                    val otherPtr: NativePointer = value.u()
                    val thisAddress: Long = (thisPtr as LongPointerWrapper).`getPtr$cinterop_release`()
                    val otherAddress: Long = (otherPtr as LongPointerWrapper).`getPtr$cinterop_release`()
                    val nativeType: Int = m0_2.a
                    if (realmcJNI.realm_equals(thisAddress, otherAddress)) {
                        return
                    }
                }
                // Clearing happens only after the same-list check, because clearing a list that is
                // also the source would empty it before its elements are copied back, leaving it
                // empty.
                managedList.clear()
                managedList.w().n(managedList.s(), value, policy, cache)
            }
        }

    /**
     * Holds the link while unattached; null means no last message.
     */
    private var lastMessageValue: Message? = null

    var lastMessage: Message?
        get() {
            val realm: a2_2<*>? = this.objectReference
            return if (realm == null) {
                this.lastMessageValue
            } else {
                // The stored value is fetched twice by v_2.j: once to test for NULL and once to
                // build the result.
                realm.a()
                val property: Long = (realm.t("lastMessage") as vi.b_2).c()
                (
                    if (v_2.j(realm.h(), property).k() == l0_2.RLM_TYPE_NULL.a()) {
                        null
                    } else {
                        // A non-null link is turned into a Message object with h0, using the link,
                        // the Message class and the reference's e() and p() values.
                        rj.l_2.h0(
                            w_2.a(v_2.j(realm.h(), property)),
                            z_2.b(Message::class.java),
                            realm.e(),
                            realm.p(),
                        )
                    }
                ) as Message?
            }
        }
        set(value) {
            // imported starts as the given value and is replaced below only when the value has to
            // be copied in first.
            var imported: cj.a_2? = value
            val realm: a2_2<*>? = this.objectReference
            if (realm == null) {
                this.lastMessageValue = value
            } else {
                val policy: ni.j_2 = ni.j_2.ALL
                val cache = LinkedHashMap<cj.a_2, cj.a_2>()
                realm.a()
                val property: Long = (realm.t("lastMessage") as vi.b_2).c()
                realm.a()
                val owner = realm.e()
                val version = realm.p()
                // A null value skips the import steps, so ref stays null and allocator.m(null)
                // writes an empty link.
                if (value != null) {
                    val existing = rj.l_2.C(value)
                    if (existing != null) {
                        // A managed value must come from the same version p() as this reference;
                        // otherwise the write is refused with IllegalArgumentException before
                        // anything is stored.
                        if (existing.p() != version) {
                            throw IllegalArgumentException(
                                "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.",
                            )
                        }
                    } else {
                        // Unmanaged objects are copied into the realm first
                        imported = i2_2.a(owner, version.m(), value, policy, cache)
                    }
                }
                // ref is the reference of the object actually stored: the given one if it was
                // managed, or the copy made by i2_2.a.
                val ref = if (imported != null) rj.l_2.C(imported) else null
                val allocator = io.realm.kotlin.internal.interop.n_2()
                // m builds the link value from ref, and it is written and finished with h() in the
                // same order as the scalar setters.
                val realmValue: realm_value_t = allocator.m(ref)
                val nativePtr: NativePointer = realm.h()
                val ptr: Long = (nativePtr as LongPointerWrapper).`getPtr$cinterop_release`()
                val nativeType: Int = m0_2.a
                realmc.realm_set_value(ptr, property, realmValue, false)
                allocator.h()
            }
        }

    /**
     * Backing value while unattached; managed reads convert with j0_2.i and, through !!, throw if
     * the stored value is null.
     */
    private var draftValue: String = ""

    var draft: String
        get() {
            val realm: a2_2<*>? = this.objectReference
            return if (realm == null) {
                this.draftValue
            } else {
                val nativePtr: NativePointer = realm.h()
                val property: Long = (realm.t("draft") as vi.b_2).c()
                val memScope: realm_value_t = j0_2.g(nativePtr, "obj")
                val ptr: Long = (nativePtr as LongPointerWrapper).`getPtr$cinterop_release`()
                val nativeType: Int = m0_2.a
                val nullState: Int =
                    if (j0_2.d(memScope, ptr, property, memScope) == l0_2.RLM_TYPE_NULL.a()) 1 else 0
                val value: realm_value_t? =
                    if (nullState == 1) {
                        null
                    } else if (nullState != 0) {
                        throw y_2(null as Any?)
                    } else {
                        memScope
                    }
                (if (value != null) j0_2.i(value, "value.string") else null)!!
            }
        }
        set(value) {
            val realm: a2_2<*>? = this.objectReference
            if (realm == null) {
                this.draftValue = value
            } else {
                realm.a()
                val property: Long = (realm.t("draft") as vi.b_2).c()
                val metadata: vi.a_2 = realm.g() as vi.a_2
                val primaryKey: vi.e_2? = metadata.g()
                val primaryKeyPropertyPtr: t_2? =
                    if (primaryKey != null) t_2((primaryKey as vi.b_2).c()) else null
                if (primaryKeyPropertyPtr != null && t_2.a(property, primaryKeyPropertyPtr)) {
                    val propertyName: String = (j0_2.w(primaryKeyPropertyPtr, metadata) as vi.b_2).e()
                    throw IllegalArgumentException(
                        j0_2.r(realm, StringBuilder("Cannot update primary key property '"), '.', propertyName, '\''),
                    )
                }
                val allocator = io.realm.kotlin.internal.interop.n_2()
                // Only a String can arrive here, so n(value) is used directly without the type
                // dispatch of the id setter.
                val realmValue: realm_value_t = allocator.n(value)
                val nativePtr: NativePointer = realm.h()
                val ptr: Long = (nativePtr as LongPointerWrapper).`getPtr$cinterop_release`()
                val nativeType: Int = m0_2.a
                realmc.realm_set_value(ptr, property, realmValue, false)
                allocator.h()
            }
        }

    /**
     * The one nullable string property: null is a valid stored value in both modes.
     */
    private var blockReasonValue: String? = null

    var blockReason: String?
        get() {
            val realm: a2_2<*>? = this.objectReference
            return if (realm == null) {
                this.blockReasonValue
            } else {
                val nativePtr: NativePointer = realm.h()
                val property: Long = (realm.t("blockReason") as vi.b_2).c()
                val memScope: realm_value_t = j0_2.g(nativePtr, "obj")
                val ptr: Long = (nativePtr as LongPointerWrapper).`getPtr$cinterop_release`()
                val nativeType: Int = m0_2.a
                val nullState: Int =
                    if (j0_2.d(memScope, ptr, property, memScope) == l0_2.RLM_TYPE_NULL.a()) 1 else 0
                val value: realm_value_t? =
                    if (nullState == 1) {
                        null
                    } else if (nullState != 0) {
                        throw y_2(null as Any?)
                    } else {
                        memScope
                    }
                // No !! here, so a stored NULL reads back as null instead of throwing.
                if (value != null) j0_2.i(value, "value.string") else null
            }
        }
        set(value) {
            val realm: a2_2<*>? = this.objectReference
            if (realm == null) {
                this.blockReasonValue = value
            } else {
                realm.a()
                val property: Long = (realm.t("blockReason") as vi.b_2).c()
                val metadata: vi.a_2 = realm.g() as vi.a_2
                val primaryKey: vi.e_2? = metadata.g()
                val primaryKeyPropertyPtr: t_2? =
                    if (primaryKey != null) t_2((primaryKey as vi.b_2).c()) else null
                if (primaryKeyPropertyPtr != null && t_2.a(property, primaryKeyPropertyPtr)) {
                    val propertyName: String = (j0_2.w(primaryKeyPropertyPtr, metadata) as vi.b_2).e()
                    throw IllegalArgumentException(
                        j0_2.r(realm, StringBuilder("Cannot update primary key property '"), '.', propertyName, '\''),
                    )
                }
                val allocator = io.realm.kotlin.internal.interop.n_2()
                // A null value is written with allocator.j(); any other string goes through
                // allocator.n.
                val realmValue: realm_value_t = if (value == null) allocator.j() else allocator.n(value)
                val nativePtr: NativePointer = realm.h()
                val ptr: Long = (nativePtr as LongPointerWrapper).`getPtr$cinterop_release`()
                val nativeType: Int = m0_2.a
                realmc.realm_set_value(ptr, property, realmValue, false)
                allocator.h()
            }
        }

    /**
     * Backing value while unattached; read and written the same way as draft, under the name
     * "name".
     */
    private var nameValue: String = ""

    var name: String
        get() {
            val realm: a2_2<*>? = this.objectReference
            return if (realm == null) {
                this.nameValue
            } else {
                val nativePtr: NativePointer = realm.h()
                val property: Long = (realm.t("name") as vi.b_2).c()
                val memScope: realm_value_t = j0_2.g(nativePtr, "obj")
                val ptr: Long = (nativePtr as LongPointerWrapper).`getPtr$cinterop_release`()
                val nativeType: Int = m0_2.a
                val nullState: Int =
                    if (j0_2.d(memScope, ptr, property, memScope) == l0_2.RLM_TYPE_NULL.a()) 1 else 0
                val value: realm_value_t? =
                    if (nullState == 1) {
                        null
                    } else if (nullState != 0) {
                        throw y_2(null as Any?)
                    } else {
                        memScope
                    }
                (if (value != null) j0_2.i(value, "value.string") else null)!!
            }
        }
        set(value) {
            val realm: a2_2<*>? = this.objectReference
            if (realm == null) {
                this.nameValue = value
            } else {
                realm.a()
                val property: Long = (realm.t("name") as vi.b_2).c()
                val metadata: vi.a_2 = realm.g() as vi.a_2
                val primaryKey: vi.e_2? = metadata.g()
                val primaryKeyPropertyPtr: t_2? =
                    if (primaryKey != null) t_2((primaryKey as vi.b_2).c()) else null
                if (primaryKeyPropertyPtr != null && t_2.a(property, primaryKeyPropertyPtr)) {
                    val propertyName: String = (j0_2.w(primaryKeyPropertyPtr, metadata) as vi.b_2).e()
                    throw IllegalArgumentException(
                        j0_2.r(realm, StringBuilder("Cannot update primary key property '"), '.', propertyName, '\''),
                    )
                }
                val allocator = io.realm.kotlin.internal.interop.n_2()
                val realmValue: realm_value_t = allocator.n(value)
                val nativePtr: NativePointer = realm.h()
                val ptr: Long = (nativePtr as LongPointerWrapper).`getPtr$cinterop_release`()
                val nativeType: Int = m0_2.a
                realmc.realm_set_value(ptr, property, realmValue, false)
                allocator.h()
            }
        }

    /**
     * Null while unattached; once set, every accessor above reads and writes through this
     * reference instead of its backing field.
     */
    private var objectReference: a2_2<*>? = null

    /**
     * Switches the object between modes; setting null sends accessors back to backing fields,
     * which still hold whatever they held before attachment.
     */
    final override fun f(reference: a2_2<*>?) {
        this.objectReference = reference
    }

    /**
     * Returns the current reference, or null when the object is unattached.
     */
    final override fun o(): a2_2<*>? = objectReference
}
