/*
 * A context element that is also its own key, so a context can be tested for it with
 * get(EmptyContext.instance), as UndispatchedContinuation does. fold applies the operation once,
 * to this element alone. get and minusKey defer to ElementDefaults, and plus defers to
 * IntrinsicsKt.plusContext.
 */
package coroutines;

import intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public final class EmptyContext implements kotlin.coroutines.CoroutineContext.Element, kotlin.coroutines.CoroutineContext.Key {

   /**
    * The shared instance; it serves as both the element and the key that finds it.
    */
   public static final EmptyContext instance = new EmptyContext();

   public  EmptyContext(){

   }

   @Override
   public Object fold(Object initial, Function2 operation) {
      return operation.invoke(initial, this);
   }

   @Override
   public kotlin.coroutines.CoroutineContext.Element get(kotlin.coroutines.CoroutineContext.Key key) {
      return elements.ElementDefaults.get(this, key);
   }

   @Override
   public kotlin.coroutines.CoroutineContext.Key getKey() {
      return this;
   }

   @Override
   public kotlin.coroutines.CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key key) {
      return elements.ElementDefaults.minusKey(this, key);
   }

   @Override
   public kotlin.coroutines.CoroutineContext plus(kotlin.coroutines.CoroutineContext context) {
      return IntrinsicsKt.plusContext(this, context);
   }
}
