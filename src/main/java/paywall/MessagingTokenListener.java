package paywall;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * Success listener of a token task; kind 4 hands the FCM registration token to the callback.
 */
public final class MessagingTokenListener implements OnSuccessListener<String> {
    private final int kind;
    private final Function1<? super String, ?> callback;

    public MessagingTokenListener(int kind, Function1<? super String, ?> callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String token) {
        if (kind == 4) {
            callback.invoke(token);
        }
    }
}
