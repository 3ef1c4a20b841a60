/*
 * A Consumer whose invoke ignores its argument for every kind, so any object, even null, can be
 * passed; the constructor keeps only the kind from its arguments.
 */
package w6;

import t7.RequestParams;
import t7.ResponseData;

import j8.Consumer;

public final class TaskDispatcher implements Consumer {
   public final int kind;

   @Override
   public final void invoke(Object object) {
      // the listener callbacks for these events do nothing
      switch (this.kind) {
         case 0: {
            break;
         }
         case 1: {
            break;
         }
         default: {
            break;
         }
      }
   }

   public TaskDispatcher(ComponentContainer container, RequestParams params, ResponseData response, int kind) {
      this.kind = kind;
   }
}
