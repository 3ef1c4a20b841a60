/*
 * Chooses a list from the containing class's O0() ordinal: ordinal 0 passes false to t0, ordinal 1
 * passes true, and any other ordinal returns t_2.c.
 */
package ek

import gj.t_2
import ma.b_2
import app.messages.functions.h_2
import app.functional.y_2

class f_2(storageManager: y_2, containingClass: c_2) :
    h_2(storageManager, containingClass) {
    override fun i(): List<Any?> {
        val ordinal = (j() as c_2).O0().ordinal
        when (ordinal) {
            0 -> return b_2.K(sl.t_2.t0(j() as c_2, false))
            1 -> return b_2.K(sl.t_2.t0(j() as c_2, true))
            else -> return t_2.c
        }
    }
}
