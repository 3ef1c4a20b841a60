// y_2 = kotlin.NoWhenBranchMatchedException (thrown on an unreachable when branch; R8 put it under this name).
package androidx.fragment.app

class y_2(@Suppress("UNUSED_PARAMETER") value: Any?) : NoWhenBranchMatchedException()
