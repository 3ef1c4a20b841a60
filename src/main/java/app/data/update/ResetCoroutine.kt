/*
 * Invoking an instance always throws NullPointerException and never returns.
 */
package app.data.update

class ResetCoroutine {
    suspend operator fun invoke() {
        throw NullPointerException();
    }
}
