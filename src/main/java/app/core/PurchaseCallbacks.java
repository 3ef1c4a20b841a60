/*
 * Handles billing outcomes for the paywall. Each callback forwards the event to the internal
 * paywall listener, but only while the app is not marked ads-free. Several callbacks then
 * recompute the ads-free flag from the inapp and subs booleans in the picture preferences file.
 * onPurchaseCompleted and onSkuDetailsReceived push the new state to AdModuleController and post
 * an UpdateEvent through kn.f_2.b().g. The billing-failed and cancelled paths post a
 * PurchaseStateEvent instead.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.billing.ProductPurchaseHelper;
import events.UpdateEvent;
import app.purchase.PurchaseStateEvent;

import com.android.billingclient.api.Purchase;
import com.selrabex.common.utilities.ads.AdModuleController;

import java.util.List;

import org.json.JSONObject;

import paywall.AdCallbacks;
import paywall.PaywallConfigKt;
import paywall.PrefKeysKt;
import paywall.PurchaseListener;

import qg.u0_2;

import com.android.billingclient.api.BillingResult;

public final class PurchaseCallbacks implements PurchaseListener {
   /**
    * Shared ads-free state: it is read before forwarding and written after each recompute.
    */
   public final PaywallSettings preferences;
   public final Activity activity;
   /**
    * Must hold a "key" string and a "special_offer" array whose first element has a "key", for the
    * migration check in onSkuDetailsReceived.
    */
   public final JSONObject config;

   public PurchaseCallbacks(PaywallSettings preferences, Activity activity, JSONObject config) {
      super();
      this.preferences = preferences;
      this.activity = activity;
      this.config = config;
   }

   @Override
   public final void onBillingFailed(BillingResult billingResult) {
      // Billing setup is restarted with the retry callback before the failure is forwarded.
      ProductPurchaseHelper.startBillingSetup(this.activity, AdCallbacks.BILLING_RETRY);
      if (!this.preferences.isAdsFree()) {
         PurchaseListener listener = PaywallConfigKt.getPurchaseListenerForInternalPaywall();
         if (listener != null) {
            listener.onBillingFailed(billingResult);
         }
      }

      // Posts PurchaseStateEvent with true here; onPurchaseCancelled posts it with false.
      kn.f_2.b().g(new PurchaseStateEvent(true));
   }

   @Override
   public final void onConsumeFailed(BillingResult billingResult) {
      if (!this.preferences.isAdsFree()) {
         PurchaseListener listener = PaywallConfigKt.getPurchaseListenerForInternalPaywall();
         if (listener != null) {
            listener.onConsumeFailed(billingResult);
         }
      }

   }

   @Override
   public final void onPurchaseCancelled(String productId) {
      if (!this.preferences.isAdsFree()) {
         PurchaseListener listener = PaywallConfigKt.getPurchaseListenerForInternalPaywall();
         if (listener != null) {
            listener.onPurchaseCancelled(productId);
         }
      }

      kn.f_2.b().g(new PurchaseStateEvent(false));
   }

   @Override
   public final void onPurchaseCompleted(Purchase purchase) {
      PaywallSettings settings = this.preferences;
      // The forwarding check uses the ads-free value from before this purchase is recomputed, so a
      // first purchase still reaches the internal listener.
      if (!settings.isAdsFree()) {
         PurchaseListener listener = PaywallConfigKt.getPurchaseListenerForInternalPaywall();
         if (listener != null) {
            listener.onPurchaseCompleted(purchase);
         }
      }

      Context context = this.activity;
      boolean isPurchased = false;
      try {
         SharedPreferences inappPreferences;
         boolean inapp;
         // Mode 0 is MODE_PRIVATE; a null context or null preferences object counts as false.
         // Example: inapp false and subs true still gives isPurchased true, so ads_free becomes
         // true.
         if (context != null && (inappPreferences = context.getSharedPreferences(PrefKeysKt.getPicturePrefs(), 0)) != null) {
            inapp = inappPreferences.getBoolean("inapp", false);
         } else {
            inapp = false;
         }

         // subs is consulted only when inapp is false, so isPurchased is true when either flag is
         // set.
         if (!inapp) {
            SharedPreferences subsPreferences;
            boolean subs;
            if (context != null && (subsPreferences = context.getSharedPreferences(PrefKeysKt.getPicturePrefs(), 0)) != null) {
               subs = subsPreferences.getBoolean("subs", false);
            } else {
               subs = false;
            }

            if (subs) {
               isPurchased = true;
            }
         } else {
            isPurchased = true;
         }
      } catch (Exception e) {
         // an unreadable state counts as not purchased
      }

      // The flag is written even when false, so losing both preference flags sets ads_free back to
      // false.
      settings.setAdsFree(isPurchased);
      boolean isAdsFree = settings.isAdsFree();
      // The stored value is read back and handed to the ad module before the UpdateEvent is
      // posted.
      AdModuleController.Companion.with().setIsAppAdFree(isAdsFree);
      kn.f_2.b().g(new UpdateEvent());
   }

   @Override
   public final void onPurchaseFailed(String message) {
      PaywallSettings settings = this.preferences;
      // As in the other callbacks, forwarding depends on the ads-free value before the recompute
      // below.
      if (!settings.isAdsFree()) {
         PurchaseListener listener = PaywallConfigKt.getPurchaseListenerForInternalPaywall();
         if (listener != null) {
            listener.onPurchaseFailed(message);
         }
      }

      Context context = this.activity;
      boolean isPurchased = false;
      try {
         SharedPreferences inappPreferences;
         boolean inapp;
         if (context != null && (inappPreferences = context.getSharedPreferences(PrefKeysKt.getPicturePrefs(), 0)) != null) {
            inapp = inappPreferences.getBoolean("inapp", false);
         } else {
            inapp = false;
         }

         if (!inapp) {
            SharedPreferences subsPreferences;
            boolean subs;
            if (context != null && (subsPreferences = context.getSharedPreferences(PrefKeysKt.getPicturePrefs(), 0)) != null) {
               subs = subsPreferences.getBoolean("subs", false);
            } else {
               subs = false;
            }

            if (subs) {
               isPurchased = true;
            }
         } else {
            isPurchased = true;
         }
      } catch (Exception e) {
         // an unreadable state counts as not purchased
      }

      // Unlike onPurchaseCompleted, the recomputed flag is stored but not pushed to
      // AdModuleController, and no UpdateEvent is posted.
      settings.setAdsFree(isPurchased);
   }

   @Override
   public final void onSkuDetailsReceived(String productType, List skuDetails) {
      JSONObject config = this.config;
      PaywallSettings settings = this.preferences;
      Log.w("TAG", "onPurchasedFound: 1234 " + skuDetails);

      // Starts true and is cleared when neither flag is set or the read throws, so the result
      // matches the other callbacks: true only when inapp or subs is true.
      boolean isPurchased = true;
      try {
         boolean isEmpty;
         if (skuDetails != null && !skuDetails.isEmpty()) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         // Runs only for a non-empty list and only until the migration flag is set, so the event
         // is logged at most once while the flag holds.
         if (!isEmpty && !settings.isPaywallMigrationTriggered()) {
            String defaultPaywallProductKey = config.getString("key");
            // getString, getJSONArray and getJSONObject(0) throw JSONException when a key or
            // element is missing; the catch below logs it and the ads-free recompute still runs.
            String specialOfferPaywallProductKey = config.getJSONArray("special_offer").getJSONObject(0).getString("key");
            // The list elements are treated as Purchase objects; only the first product of the
            // first purchase is checked.
            String planName = (String) ((Purchase) skuDetails.get(0)).getProducts().get(0);
            // a purchase of neither current paywall product means the user came from an older paywall
            if (!u0_2.c(defaultPaywallProductKey, ((Purchase) skuDetails.get(0)).getProducts().get(0)) && !u0_2.c(specialOfferPaywallProductKey, ((Purchase) skuDetails.get(0)).getProducts().get(0))) {
               AppUtilsKt.logEvent("paywall_migrated", "success", planName);
               settings.markPaywallMigrationTriggered();
            }
         }
      } catch (Exception e) {
         Log.e("ERROR", "onPurchasedFound ---- " + e.getMessage());
      }

      Context context = this.activity;
      try {
         SharedPreferences inappPreferences;
         boolean inapp;
         if (context != null && (inappPreferences = context.getSharedPreferences(PrefKeysKt.getPicturePrefs(), 0)) != null) {
            inapp = inappPreferences.getBoolean("inapp", false);
         } else {
            inapp = false;
         }

         if (!inapp) {
            SharedPreferences subsPreferences;
            boolean subs;
            if (context != null && (subsPreferences = context.getSharedPreferences(PrefKeysKt.getPicturePrefs(), 0)) != null) {
               subs = subsPreferences.getBoolean("subs", false);
            } else {
               subs = false;
            }

            if (!subs) {
               isPurchased = false;
            }
         }
      } catch (Exception e) {
         // A failed read explicitly clears the flag here, giving the same false result as the
         // other callbacks.
         isPurchased = false;
      }

      settings.setAdsFree(isPurchased);
      boolean isAdsFree = settings.isAdsFree();
      AdModuleController.Companion.with().setIsAppAdFree(isAdsFree);
      kn.f_2.b().g(new UpdateEvent());
      // Forwarding happens after the recompute, so once the preferences show a purchase the
      // internal listener no longer receives these details.
      if (!settings.isAdsFree()) {
         PurchaseListener listener = PaywallConfigKt.getPurchaseListenerForInternalPaywall();
         if (listener != null) {
            listener.onSkuDetailsReceived(productType, skuDetails);
         }
      }

   }
}
