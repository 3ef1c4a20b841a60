/*
 * A click listener that runs its callback only when at least 1200 ms of elapsed realtime have
 * passed since the last accepted click on any instance. Clicks inside that window are dropped, not
 * queued.
 */
package paywall;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import runtime.IntrinsicsKt;

public final class SafeClickListener implements View.OnClickListener {
    // Shared by all instances, so clicks are throttled across every listener.
    private static long lastClickTime;
    private final int interval = 1200;
    private final Function1<View, Unit> onSafeClick;

    public SafeClickListener(SafeClickCallback onSafeClick) {
        this.onSafeClick = onSafeClick;
    }

    @Override
    public final void onClick(View v) {
        IntrinsicsKt.checkNotNullParameter(v, "v");
        // elapsedRealtime counts time since boot and ignores wall-clock changes. Example: clicks
        // at 5000, 5800 and 6200 ms run, are dropped and run, since 6200 - 5000 = 1200.
        // lastClickTime starts at 0, so the first click passes.
        if (SystemClock.elapsedRealtime() - lastClickTime >= ((long) this.interval)) {
            // The time is stored before the callback runs, so a click that throws still uses up
            // the window.
            lastClickTime = SystemClock.elapsedRealtime();
            this.onSafeClick.invoke(v);
        }
    }
}
