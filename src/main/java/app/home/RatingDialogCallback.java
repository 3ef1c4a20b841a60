/*
 * Fills the shared JSON payload with the rating and review from the dialog and hides the keyboard.
 * It then sends the feedback when a stored feedback token exists, or first requests a device-info
 * token when none is stored.
 */
package app.home;

import kotlin.jvm.internal.Lambda;

import android.app.Dialog;

import app.backup.AdAnalytics;

import com.google.gson.JsonObject;

import intrinsics.IntrinsicsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import prefs.AppPreference;

import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

public final class RatingDialogCallback extends Lambda implements Function3 {
    public final JsonObject payload;
    public final HomeActivity activity;

    public RatingDialogCallback(JsonObject payload, HomeActivity activity) {
        super(3);
        this.payload = payload;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object inputObj, Object ratingObj, Object dialogObj) {
        // The first argument is the review text and the second is the rating.
        String ratingInput = (String) inputObj;
        String ratingInput2 = (String) ratingObj;
        Dialog dialog = (Dialog) dialogObj;
        IntrinsicsKt.checkNotNullParameter(ratingInput, "ratingInput");
        IntrinsicsKt.checkNotNullParameter(ratingInput2, "rating");
        IntrinsicsKt.checkNotNullParameter(dialog, "dialog");
        JsonObject jsonObject = this.payload;
        // The payload is changed in place. The same object is captured by the handlers created
        // below.
        jsonObject.addProperty("rating", ratingInput2);
        jsonObject.addProperty("review", ratingInput);
        HomeActivity activity = this.activity;
        activity.hideKeyboard();
        String string = AppPreference.getString("feedback_token");
        // A missing token is treated like an empty one and takes the device-info path.
        if (string == null) {
            string = "";
        }
        if (string.length() > 0) {
            // The device-info request is wrapped in a lambda using handler mode 0. That lambda and
            // the HomeActionFunction built with mode 13 are both handed to sendFeedback.
            AdAnalytics.sendFeedback(this.activity, this.payload, string, dialog, () -> { HomeActivity.sendDeviceInfoToken(activity, new PickerResultHandler(activity, jsonObject, dialog, 0)); return Unit.INSTANCE; }, new HomeActionFunction(this.activity, 13));
        } else {
            // Without a token, the device-info request is made directly using handler mode 1.
            HomeActivity.sendDeviceInfoToken(activity, new PickerResultHandler(activity, jsonObject, dialog, 1));
        }
        return Unit.INSTANCE;
    }
}
