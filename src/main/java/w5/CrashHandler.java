/*
 * Acts as a thread's uncaught-exception handler that reports a crash only when some frame of the
 * throwable or of one of its causes passes StackFrameFilter. Whether or not it reports, it then
 * hands the throwable to the handler it was built with, if any. One instance can be kept in a
 * static field through setInstance and read back with getInstance.
 */
package w5;

import i5.Logger;

import qg.IntrinsicsKt;

import u5.CrashRecorder;
import u5.CrashReporter;
import u5.ReportType;
import u5.StackFrameFilter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
   private static CrashHandler instance;
   /**
    * Handler that runs after any reporting; null means nothing is chained.
    */
   private final Thread.UncaughtExceptionHandler previousHandler;
   public static final Logger logger = new Logger();
   private static final String TAG = "w5.a";
   private static final int MAX_CRASH_REPORT_NUM = 5;

   public CrashHandler(Thread.UncaughtExceptionHandler previousHandler) {
      this.previousHandler = previousHandler;
   }

   public static final CrashHandler getInstance() {
      return instance;
   }

   public static final String getTag() {
      return TAG;
   }

   public static final void setInstance(CrashHandler instance) {
      CrashHandler.instance = instance;
   }

   @Override
   public final void uncaughtException(Thread t, Throwable e) {
      IntrinsicsKt.checkNotNullParameter(t, "t");
      IntrinsicsKt.checkNotNullParameter(e, "e");
      // Example: e wraps a cause, none of e's frames pass the filter but one of the cause's does;
      // the first pass moves to the cause, the second sets found, and e itself, not the cause, is
      // recorded.
      Throwable current = e;
      Throwable previous = null;

      // Walk the cause chain until a stack frame is accepted by the filter
      boolean found;
      outer:
      while (true) {
         found = false;
         if (current == null) {
            break;
         }

         // Stops when getCause returns the throwable just scanned, so a self-referencing cause
         // does not loop forever.
         if (current == previous) {
            break;
         }

         previous = current;
         StackTraceElement[] stackTrace = current.getStackTrace();
         IntrinsicsKt.checkNotNullExpressionValue(stackTrace, "t.stackTrace");
         int length = stackTrace.length;
         int index = 0;

         while (true) {
            if (index < length) {
               StackTraceElement element = stackTrace[index];
               ++index;
               IntrinsicsKt.checkNotNullExpressionValue(element, "element");
               if (!StackFrameFilter.matches(element)) {
                  continue;
               }

               found = true;
            }

            if (!found) {
               current = current.getCause();
               continue outer;
            }

            break outer;
         }
      }

      if (found) {
         CrashRecorder.record(e);
         (new CrashReporter(e, ReportType.CrashReport)).report();
      }

      Thread.UncaughtExceptionHandler previousHandler = this.previousHandler;
      if (previousHandler != null) {
         previousHandler.uncaughtException(t, e);
      }
   }
}
