/*
 * A context key whose base key is INTERCEPTOR_KEY; it uses DISPATCHER_CAST to narrow elements
 * found under that key.
 */
package coroutines;

public final class UnconfinedDispatcher extends kotlin.coroutines.AbstractCoroutineContextKey {
   public UnconfinedDispatcher() {
      super(support.ObjectSupport.INTERCEPTOR_KEY, fm.NotificationClickHandler.DISPATCHER_CAST);
   }
}
