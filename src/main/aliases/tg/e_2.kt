/*
 * Finds the Realm companion of a model class and presents it as bson.v1_2. A companion that
 * already implements v1_2 is returned as it is. Any other companion is wrapped in CompanionView,
 * which caches nothing: each of a() to g() reads or calls one io_realm_kotlin_* member every time,
 * so f() makes a fresh newInstance call on each use.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// e_2.x0 = io.realm.kotlin.internal.realmObjectCompanionOrNull, seen through bson.v1_2 (a companion that is not
// itself a v1_2 is read through its io_realm_kotlin_* members).
package tg

import bson.v1_2
import io.realm.kotlin.internal.RealmObjectCompanion
import io.realm.kotlin.internal.realmObjectCompanionOrNull
import kotlin.reflect.KClass

object e_2 {
    /**
     * Returns null when the class has no Realm companion, so callers must handle classes outside
     * the schema.
     */
    fun x0(clazz: KClass<*>): v1_2? = clazz.realmObjectCompanionOrNull()?.let { it as? v1_2 ?: CompanionView(it) }

    private class CompanionView(private val companion: RealmObjectCompanion) : v1_2 {
        override fun a() = companion.io_realm_kotlin_className
        override fun b() = companion.io_realm_kotlin_class
        override fun c() = companion.io_realm_kotlin_fields
        override fun d() = companion.io_realm_kotlin_classKind
        override fun e() = companion.io_realm_kotlin_schema()
        override fun f() = companion.io_realm_kotlin_newInstance()
        override fun g() = companion.io_realm_kotlin_primaryKey
    }
}
