package util;

import android.content.Context;
import android.util.TypedValue;

/** Size helpers for views built in code. */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    /** dp in pixels for the context's display; null without a context. */
    public static Integer dpToPx(int dp, Context context) {
        if (context == null) {
            return null;
        }
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
