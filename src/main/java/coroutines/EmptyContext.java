package coroutines;

import intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * Single element that is also its own key, so lookup by the instance finds itself.
 */
public final class EmptyContext implements coroutinecontext.Element, coroutinecontext.Key {

   public static final EmptyContext instance = new EmptyContext();

   public  EmptyContext(){

   }

   @Override
   public Object fold(Object initial, Function2 operation) {
      // Folding applies the operation once, with this element as the only one.
      return operation.invoke(initial, this);
   }

   @Override
   public coroutinecontext.Element get(coroutinecontext.Key key) {
      return elements.ElementDefaults.get(this, key);
   }

   @Override
   public coroutinecontext.Key getKey() {
      return this;
   }

   @Override
   public coroutinecontext.CoroutineContext minusKey(coroutinecontext.Key key) {
      return elements.ElementDefaults.minusKey(this, key);
   }

   @Override
   public coroutinecontext.CoroutineContext plus(coroutinecontext.CoroutineContext context) {
      return IntrinsicsKt.plusContext(this, context);
   }
}
