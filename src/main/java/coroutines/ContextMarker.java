/*
 * Marker interface: a coroutine context element that adds no members of its own.
 */
package coroutines;

public interface ContextMarker extends kotlin.coroutines.CoroutineContext.Element {
}
