/*
 * Returns the given value unchanged only when source is empty. Otherwise the first element is
 * handed to b_2.z and the loop then throws NullPointerException, so no value is returned.
 */
package app.data.update

import android.support.v4.media.session.b_2

class TransformLoop(
    private val source: Iterable<Any?>,
    private val destination: MutableList<Any?>
) {
    suspend operator fun invoke(value: Any?): Any? {
        source.iterator().let {
            while (it.hasNext()) {
                b_2.z(it.next())
                // the per-element check always throws here
                val shouldReset: Boolean = throw NullPointerException()
                if (shouldReset) {
                    destination.add(ResetCoroutine())
                    throw NullPointerException()
                }
            }
        }
        return value;
    }
}
