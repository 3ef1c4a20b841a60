/*
 * Holds an optional LogSessionIdApi31 wrapper and returns its LogSessionId; the no-argument
 * constructor stores none and asserts the SDK is below 31.
 */
package w6;

import android.media.metrics.LogSessionId;

import j8.BuildVersion;
import k5.Assertions;

public final class LogSessionIdCompat {
   private final LogSessionIdApi31 logSessionIdApi31;

   static {
      if (BuildVersion.SDK_INT < 31) {
         new LogSessionIdCompat();
      } else {
         // reading the field initialises LogSessionIdApi31
         int none = LogSessionIdApi31.NONE;
      }
   }

   public LogSessionIdCompat() {
      this((LogSessionIdApi31)null);
      boolean belowApi31;
      if (BuildVersion.SDK_INT < 31) {
         belowApi31 = true;
      } else {
         belowApi31 = false;
      }

      // On SDK 31 or higher this check fails, so the no-argument form is for older SDKs only.
      Assertions.checkState(belowApi31);
   }

   public LogSessionIdCompat(LogSessionId id) {
      this(new LogSessionIdApi31(id));
   }

   public LogSessionIdCompat(LogSessionIdApi31 logSessionIdApi31) {
      this.logSessionIdApi31 = logSessionIdApi31;
   }

   public final LogSessionId getLogSessionId() {
      // Needs a wrapper, which the no-argument constructor leaves null.
      LogSessionIdApi31 logSessionIdApi31 = this.logSessionIdApi31;
      return logSessionIdApi31.logSessionId;
   }
}
