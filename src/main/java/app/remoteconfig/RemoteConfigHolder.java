/*
 * Holds one process-wide wrapper around the Firebase Remote Config instance, created lazily by
 * getInstance or swapped in through setInstance, together with a shared default AdAnalytics value.
 */
package app.remoteconfig;

import app.backup.AdAnalytics;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigHolder {

    public static final AdAnalytics DEFAULT_VALUE = new AdAnalytics(3, 0);

    /**
     * Volatile so a holder stored by setInstance on one thread is seen by others; getInstance
     * creates one on first use.
     */
    private static volatile RemoteConfigHolder instance;

    /**
     * Synchronized on the class, so concurrent first calls build a single holder.
     */
    public static final synchronized RemoteConfigHolder getInstance() {
        if (instance == null) {
            instance = new RemoteConfigHolder();
        }
        return instance;
    }

    /**
     * Takes no lock; later getInstance calls return this holder, and passing null makes the next
     * getInstance build a new one.
     */
    public static final void setInstance(RemoteConfigHolder remoteConfigHolder) {
        instance = remoteConfigHolder;
    }


    private final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigHolder() {
        // FirebaseRemoteConfig.getInstance uses the default Firebase app, so that app must be
        // initialized before the first holder is built.
        final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(config, "getInstance()");
        remoteConfig = config;
    }

    public final FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }
}
