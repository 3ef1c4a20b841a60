/*
 * Adapts a function of a Throwable into a CancelHandler. invokeHandler and the generic invoke both
 * pass the cause to the function, and invoke returns Unit. toString shows the function's class
 * name and this object's hex address.
 */
package coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InvokeOnCancelHandler extends CancelHandler {
   private final Function1<Throwable, Unit> handler;

   public InvokeOnCancelHandler(Function1 handler) {
      this.handler = handler;
   }

   @Override
   public void invokeHandler(Throwable cause) {
      this.handler.invoke(cause);
   }

   @Override
   public Object invoke(Object cause) {
      // An argument that is not a Throwable fails here with ClassCastException.
      this.invokeHandler((Throwable)cause);
      return Unit.INSTANCE;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("InvokeOnCancel[");
      builder.append(this.handler.getClass().getSimpleName());
      builder.append('@');
      builder.append(DebugStrings.hexAddress(this));
      builder.append(']');
      return builder.toString();
   }
}
