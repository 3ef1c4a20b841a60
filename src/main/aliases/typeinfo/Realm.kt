// KClassRef = KClass<out io.realm.kotlin.types.TypedRealmObject> (RealmObjectCompanion.io_realm_kotlin_class);
// RealmPropertyDescriptor = KMutableProperty1<BaseRealmObject, Any?> (the fields and primary key of a companion).
package typeinfo

typealias KClassRef = kotlin.reflect.KClass<out io.realm.kotlin.types.TypedRealmObject>
typealias RealmPropertyDescriptor = kotlin.reflect.KMutableProperty1<io.realm.kotlin.types.BaseRealmObject, Any?>
