/*
 * A CancellingNode whose function runs for the first cause only, no matter how many calls or
 * threads arrive. handleOnce flips _invoked from 0 to 1 by compare-and-set, so only one caller
 * passes; causes from later calls are dropped.
 */
package coroutines;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OnceHandler extends CancellingNode {
   // guards the handler so that it runs at most once
   private static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceHandler.class,
         "_invoked");
   private final Function1<Throwable, Unit> handler;
   /**
    * Must stay a volatile int named _invoked, since the field updater finds it by that name and
    * requires it to be volatile.
    */
   private volatile int _invoked;

   public OnceHandler(Function1 handler) {
      this.handler = handler;
   }

   @Override
   public Object invoke(Object cause){
      this.handleOnce((Throwable)cause);
      return Unit.INSTANCE;
   }

   @Override
   public void handleOnce(Throwable cause) {
      if (invokedUpdater.compareAndSet(this, 0, 1)) {
         this.handler.invoke(cause);
      }
   }
}
