// runtime.Initializer = kotlin.jvm.internal.Ref.BooleanRef (the store's initializationComplete flag, read as
// .initialized); runtime.ContextHolder = Ref.ObjectRef (the store's initData, read as .value).
package runtime

import kotlin.jvm.internal.Ref

typealias Initializer = Ref.BooleanRef
typealias ContextHolder = Ref.ObjectRef<Any?>

var Initializer.initialized: Boolean
    get() = element
    set(value) { element = value }

var ContextHolder.value: Any?
    get() = element
    set(value) { element = value }
