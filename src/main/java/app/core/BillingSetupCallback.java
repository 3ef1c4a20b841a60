/*
 * Receives the outcome of a Play Billing connection attempt, reports it through onResult as a
 * Boolean, and then ends the connection. A failed setup also logs eventName with the stored
 * errorMessage before reporting false.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingSetupCallback implements BillingClientStateListener {
   public final Function1 onResult;
   public final BillingClient client;
   public final String eventName;
   public final String errorMessage;

   public BillingSetupCallback(Function1<Boolean, ?> onResult, BillingClient client, String eventName, String errorMessage) {
      super();
      this.onResult = onResult;
      this.client = client;
      this.eventName = eventName;
      this.errorMessage = errorMessage;
   }

   @Override
   public final void onBillingSetupFinished(BillingResult billingResult) {
      Boolean isConnected;
      // Response code 0 is BillingClient's OK code; any other code is treated as failure.
      if (billingResult.getResponseCode() == 0) {
         isConnected = Boolean.TRUE;
      } else {
         String message = this.errorMessage;
         AppUtilsKt.logEvent(this.eventName, "error", message);
         isConnected = Boolean.FALSE;
      }

      this.onResult.invoke(isConnected);
      // The client is closed in both outcomes, so the connection serves only this one setup check.
      this.client.endConnection();
   }

   @Override
   public final void onBillingServiceDisconnected() {
      this.onResult.invoke(Boolean.FALSE);
      this.client.endConnection();
   }
}
