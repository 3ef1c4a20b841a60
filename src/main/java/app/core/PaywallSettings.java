/*
 * Reads and writes paywall flags kept in AppPreference: the ads-free state, whether the paywall
 * migration was recorded, and whether the system font is chosen. It also picks the back-arrow
 * drawable from the locale's layout direction. Several methods are aliases that return the same
 * value.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import prefs.AppPreference;

import androidx.core.content.res.ResourcesCompat;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import sms.app.messages.app.message.box.message.me.R;

public final class PaywallSettings {
   private final Context context;
   private final AppPreference appPreference;

   public PaywallSettings(Context context) {
      super();
      this.context = context;
      this.appPreference = new AppPreference(this.context);
      // init runs once here, before this object uses any of the static AppPreference reads and
      // writes below.
      this.appPreference.init();
   }

   public final boolean isAdsFree() {
      return AppPreference.getBoolean("ads_free", false);
   }

   public int getBackArrowIcon() {
      // getLayoutDirectionFromLocale yields 0 for left-to-right; right-to-left locales such as
      // Arabic get the mirrored arrow.
      boolean isLeftToRight = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 0;

      if (isLeftToRight) {
         return R.drawable.ic_back;
      } else {
         return R.drawable.ic_back_right;
      }
   }

   public final Typeface getTypeface() {
      Typeface typeface;
      if (AppPreference.getBoolean("systemFont", false)) {
         typeface = null;
      } else {
         typeface = ResourcesCompat.getFont(this.context, R.font.font_inter_regular);
         // If the bundled font can't be loaded, checkNotNull throws NullPointerException instead
         // of falling back to the default.
         Intrinsics.checkNotNull(typeface);
      }

      // The value is null here only when systemFont is true, and that case maps to
      // Typeface.DEFAULT.
      if (typeface == null) {
         typeface = Typeface.DEFAULT;
      }

      return typeface;
   }

   public final boolean isPremium() {
      return isAdsFree();
   }

   public int getBackIconRes() {
      return getBackArrowIcon();
   }

   public int getNavigationIcon() {
      return getBackArrowIcon();
   }

   public final void setAdsFree(boolean isAdsFree) {
      AppPreference.putBoolean("ads_free", isAdsFree);
   }

   public final boolean isPaywallMigrationTriggered() {
      return AppPreference.getBoolean("is_paywall_migration_even_triggered", false);
   }

   public final void markPaywallMigrationTriggered() {
      // Only ever sets true and nothing here clears it, so PurchaseCallbacks logs the migration at
      // most once while the flag stays set.
      AppPreference.putBoolean("is_paywall_migration_even_triggered", true);
   }
}
