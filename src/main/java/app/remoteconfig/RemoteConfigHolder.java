package app.remoteconfig;

import app.backup.AdAnalytics;

import hd.c_2;
import hd.n_2;

import ma.g_2;

import qg.u0_2;

public final class RemoteConfigHolder {

    public static final AdAnalytics DEFAULT_VALUE = new AdAnalytics(3, 0);

    /**
     * Volatile so a holder stored by setInstance on one thread is seen by others; getInstance
     * returns null until setInstance runs.
     */
    private static volatile RemoteConfigHolder instance;

    public static final RemoteConfigHolder getInstance() {
        return instance;
    }

    public static final void setInstance(RemoteConfigHolder remoteConfigHolder) {
        instance = remoteConfigHolder;
    }


    private final c_2 remoteConfig;

    public RemoteConfigHolder() {
        // The config object is looked up under the key "firebase".
        final c_2 config = ((n_2) g_2.j().h(n_2.class)).b("firebase");
        u0_2.j(config, "getInstance()");
        remoteConfig = config;
    }

    public final c_2 getRemoteConfig() {
        return remoteConfig;
    }
}
