/*
 * A context element that receives an exception together with the context it arose in;
 * implementations may throw reflection exceptions.
 */
package coroutines;

import java.lang.reflect.InvocationTargetException;

public interface ExceptionHandler extends kotlin.coroutines.CoroutineContext.Element {
   void handleException(kotlin.coroutines.CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;
}
