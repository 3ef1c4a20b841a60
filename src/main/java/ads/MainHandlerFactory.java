/*
 * Zero-argument function singleton that returns a new Handler bound to the main looper on each
 * invoke, so anything posted to it runs on the main thread.
 */
package ads;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

import lambda.LambdaBase;

public final class MainHandlerFactory extends LambdaBase implements Function0 {
    public static final MainHandlerFactory INSTANCE = new MainHandlerFactory();

    public MainHandlerFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
