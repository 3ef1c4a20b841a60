/*
 * Exposes a coroutine context through one getter and nothing else.
 */
package coroutines;

public interface ContextProvider {
    kotlin.coroutines.CoroutineContext getCoroutineContext();
}
