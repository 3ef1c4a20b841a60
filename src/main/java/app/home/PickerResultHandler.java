/*
 * A function that takes a picked string and passes it, together with the held dialog and JSON
 * payload, to AdAnalytics.showAd. The action code picks the placement. Code 0 uses HOME_PICKER
 * with HomeActionFunction code 12 as the follow-up, and any other code uses HOME_PICKER_ALT with
 * code 14. invoke casts its argument to String, hands it to submit and returns Unit.
 */
package app.home;

import kotlin.jvm.internal.Lambda;

import android.app.Dialog;

import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import checks.IntrinsicsKt;
import app.backup.AdAnalytics;
import premium.PremiumPlacement;

import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

public final class PickerResultHandler extends Lambda implements Function1 {
    public final Dialog dialog;
    public final int action;
    public final HomeActivity activity;
    /**
     * Forwarded unchanged to AdAnalytics.showAd along with the dialog. It is not read or changed
     * here.
     */
    public final JsonObject json;

    public PickerResultHandler(HomeActivity homeActivity, JsonObject jsonObject, Dialog dialog, int i) {
        super(1);
        this.action = i;
        this.activity = homeActivity;
        this.json = jsonObject;
        this.dialog = dialog;
    }

    public final void submit(String str) {
        int i = this.action;
        boolean z = false;
        switch (i) {
            case 0:
                IntrinsicsKt.checkNotNullParameter(str, "it");
                // An empty string ends the call with nothing passed on. For example, "" returns at
                // once, while "a" goes on to AdAnalytics.showAd with HOME_PICKER.
                if (str.length() > 0) {
                    z = true;
                }
                if (z) {
                    HomeActivity homeActivity = this.activity;
                    JsonObject jsonObject = this.json;
                    Dialog dialog = this.dialog;
                    Function0 callbackFunction = new HomeActionFunction(homeActivity, 12);
                    AdAnalytics.showAd(homeActivity, jsonObject, str, dialog, PremiumPlacement.HOME_PICKER, callbackFunction);
                    break;
                }
                return;
            default:
                // Uses the same length check as case 0; only the placement and the callback code
                // differ.
                IntrinsicsKt.checkNotNullParameter(str, "it");
                if (str.length() > 0) {
                    z = true;
                }
                if (z) {
                    HomeActivity homeActivity2 = this.activity;
                    JsonObject jsonObject2 = this.json;
                    Dialog dialog2 = this.dialog;
                    Function0 callbackFunction2 = new HomeActionFunction(homeActivity2, 14);
                    AdAnalytics.showAd(homeActivity2, jsonObject2, str, dialog2, PremiumPlacement.HOME_PICKER_ALT, callbackFunction2);
                    break;
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0:
                // An argument that is not a String fails here with a ClassCastException before
                // submit runs.
                submit((String) obj);
                return Unit.INSTANCE;
            default:
                submit((String) obj);
                return Unit.INSTANCE;
        }
    }
}
