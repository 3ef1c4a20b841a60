// util.RealmNativeHelper.concat = kotlin.jvm.internal.Intrinsics.stringPlus (string templates as the
// Java files call it).
package util

object RealmNativeHelper {
    @JvmStatic fun concat(first: String?, second: Any?): String = first + second
}
