package app.callbacks;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import app.firebase.FirebaseManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Task listener shared by several Firebase calls; kind picks the call:
 * 3 remote-config fetch completed (callback is a Function0 run on success),
 * 4 installation id completed (callback is a Function1 that receives the id),
 * 16 remote-config fetch failed (callback is a Function0 run after the failure is recorded).
 */
public final class ActivityResultListener<T> implements OnCompleteListener<T>, OnFailureListener {
    private final Object callback;
    private final int kind;

    public ActivityResultListener(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete(Task<T> task) {
        switch (kind) {
            case 3:
                FirebaseManager.Companion.onConfigFetchSuccess((Function0<Unit>) callback, task);
                break;
            case 4:
                // A failed task is only logged; the token callback hears of results only.
                if (task.isSuccessful()) {
                    ((Function1<Object, Unit>) callback).invoke(task.getResult());
                } else {
                    Log.e("FIREBASE_TOKEN ", "getFirebaseId: " + task.getException());
                }
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onFailure(Exception e) {
        if (kind == 16) {
            FirebaseManager.Companion.onConfigFetchFailure((Function0<Unit>) callback, e);
        }
    }
}
