// Realm's public model types under their shrunk names (Conversation.kt):
// i_2 = io.realm.kotlin.types.RealmObject, a_2 = io.realm.kotlin.types.BaseRealmObject,
// h_2 = io.realm.kotlin.types.RealmList, e_2 = io.realm.kotlin.types.RealmAny.
package cj

typealias i_2 = io.realm.kotlin.types.RealmObject
typealias a_2 = io.realm.kotlin.types.BaseRealmObject
typealias h_2<T> = io.realm.kotlin.types.RealmList<T>
typealias e_2 = io.realm.kotlin.types.RealmAny
