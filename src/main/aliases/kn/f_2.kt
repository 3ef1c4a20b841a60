// org.greenrobot.eventbus.EventBus under its shrunk name: b() = getDefault(), g(event) = post(event).
package kn

import org.greenrobot.eventbus.EventBus

object f_2 {
    @JvmStatic fun b(): f_2 = this
    fun g(event: Any) = EventBus.getDefault().post(event)
}
