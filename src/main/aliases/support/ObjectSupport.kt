// ObjectSupport: INTERCEPTOR_KEY = kotlin.coroutines.ContinuationInterceptor.Key; hashCodeOf = io.realm.kotlin.internal.RealmObjectHelper.realmHashCode, toStringOf = realmToString.
package support

import io.realm.kotlin.types.BaseRealmObject

/**
 * Shared helpers for Realm objects and coroutines. The hash and text forms come from h5.c_2, not
 * from here.
 */
object ObjectSupport {
    /**
     * The key that looks up a ContinuationInterceptor, such as a dispatcher, in a
     * CoroutineContext.
     */
    @JvmField val INTERCEPTOR_KEY: kotlin.coroutines.ContinuationInterceptor.Key = kotlin.coroutines.ContinuationInterceptor.Key
    fun hashCodeOf(element: BaseRealmObject): Int = h5.c_2.w(element)
    fun toStringOf(element: BaseRealmObject): String = h5.c_2.x(element)
}
