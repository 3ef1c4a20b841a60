package coroutines;

import java.lang.reflect.InvocationTargetException;

public interface ExceptionHandler extends coroutinecontext.Element {
   /**
    * Handles an uncaught exception and may throw the declared reflection exceptions.
    */
   void handleException(coroutinecontext.CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;
}
