// androidx.databinding under its obfuscated names:
// m_2 = DataBindingUtil; m_2.k(inflater, layoutId, parent, attachToParent, component) = DataBindingUtil.inflate.
// ViewDataBinding.b() = ViewDataBinding.getRoot().
package androidx.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object m_2 {
    @JvmStatic
    fun k(
        inflater: LayoutInflater,
        layoutId: Int,
        parent: ViewGroup?,
        attachToParent: Boolean,
        component: DataBindingComponent?
    ): ViewDataBinding = DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, component)
}

fun ViewDataBinding.b(): View = root
