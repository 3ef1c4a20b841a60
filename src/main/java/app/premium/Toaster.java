package app.premium;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: showToast replaces the one on screen, dismiss takes it away (the home
 * screen dismisses it once a category change has been applied).
 */
public final class Toaster {
    private static Toast current;

    private Toaster() {
    }

    public static void showToast(Context context, String message) {
        dismiss();
        current = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        current.show();
    }

    public static void dismiss() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
