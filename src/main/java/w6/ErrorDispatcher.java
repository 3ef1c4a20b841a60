/*
 * A Consumer that, when invoked, hands the stored response data to the EventHandler it receives
 * through handleError; only that response is kept.
 */
package w6;

import java.io.IOException;

import t7.RequestParams;
import t7.ResponseData;

import j8.Consumer;

public final class ErrorDispatcher implements Consumer {
   public final ResponseData target;

   public ErrorDispatcher(ComponentContainer container, RequestParams params, ResponseData target, IOException error, boolean flag) {
      this.target = target;
   }

   @Override
   public final void invoke(Object object) {
      ((EventHandler)object).handleError(this.target);
   }
}
