package app.core;

import app.paywall2.PaywallHandler;

import kotlin.jvm.functions.Function1;

import z3.p_2;

/**
 * Reports a billing connection result to onResult as a Boolean, then calls c() on the client in
 * every path.
 */
public final class BillingSetupCallback implements z3.h_2 {
   public final Function1 onResult;
   public final z3.e_2 client;
   public final String eventName;
   public final String errorMessage;

   public BillingSetupCallback(PaywallHandler onResult, z3.f_2 client, String eventName, String errorMessage) {
      super();
      this.onResult = onResult;
      this.client = client;
      this.eventName = eventName;
      this.errorMessage = errorMessage;
   }

   @Override
   public final void a(p_2 billingResult) {
      Boolean isConnected;
      // A b() value of 0 counts as connected. Any other value is logged under eventName with the
      // fixed errorMessage.
      if (billingResult.b() == 0) {
         isConnected = Boolean.TRUE;
      } else {
         String message = this.errorMessage;
         AppUtilsKt.logEvent(this.eventName, "error", message);
         isConnected = Boolean.FALSE;
      }

      this.onResult.invoke(isConnected);
      this.client.c();
   }

   @Override
   public final void b() {
      // The no-argument callback always reports false, then calls c() like a failed result.
      this.onResult.invoke(Boolean.FALSE);
      this.client.c();
   }
}
