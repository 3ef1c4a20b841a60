/*
 * Concrete Realm configuration builder that fills in a name and directory and turns the shared
 * settings into a ResolvedRealmConfig. build picks a notifier dispatcher and a writer dispatcher,
 * each either wrapping a dispatcher supplied in the base config or a new single-thread one named
 * after the realm. It then registers the level and loggers with the global LogRegistry and appends
 * the system logger to the configured loggers for the result.
 */
package realm.config;

import app.callbacks.ActivityResultListener;

import collections.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import coroutines.ContactsRepository;

import bson.ResolvedRealmConfig;
import bson.SmsRepository;

import dispatchers.DispatcherFactory;

import migration.Migration;

import platform.PlatformPaths;

import qg.u0_2;

import realmlog.LogRegistry;
import realmlog.LogSink;

import threads.ThreadDispatcher;

import utils.ListUtils;

public final class RealmConfigBuilder extends BaseRealmConfig {

    private String directory;
    private boolean automaticEmbeddedObjectConstraintsResolution;
    private boolean deleteRealmIfMigrationNeeded;

    private Migration migration;

    private String name;

    public RealmConfigBuilder(Set schema) {
        super(schema);
        // The realm file is named default.realm and placed in the platform's default directory
        // unless changed.
        name = "default.realm";
        directory = PlatformPaths.defaultDirectory();
    }

    public final ResolvedRealmConfig build() {
        // A fresh SmsRepository is created for each build and passed as the last constructor
        // argument.
        SmsRepository smsRepository = new SmsRepository();
        String str3 = name;
        u0_2.h(str3);
        DispatcherFactory realmProcessingDispatchers;
        if (getNotificationDispatcher() != null) {
            ContactsRepository notificationDispatcher = getNotificationDispatcher();
            u0_2.h(notificationDispatcher);
            realmProcessingDispatchers = new ActivityResultListener(notificationDispatcher, 11);
        } else {
            // For example, the default name gives the thread names notifier-default.realm and
            // writer-default.realm.
            String notifierName = "notifier-".concat(str3);
            u0_2.m(notifierName, "name");
            realmProcessingDispatchers = new ThreadDispatcher(1, notifierName);
        }
        DispatcherFactory writerDispatchers;
        if (getWriteDispatcher() != null) {
            ContactsRepository writeDispatcher = getWriteDispatcher();
            u0_2.h(writeDispatcher);
            writerDispatchers = new ActivityResultListener(writeDispatcher, 11);
        } else {
            String writerName = "writer-".concat(str3);
            u0_2.m(writerName, "name");
            writerDispatchers = new ThreadDispatcher(1, writerName);
        }
        int state = LogRegistry.STATE;
        // These calls change global LogRegistry state: each build call sets the level and calls
        // addLogger for every configured logger.
        LogRegistry.setLevel(getLogLevel());
        for (LogSink logger : (List<LogSink>) getRealmConfigLoggers()) {
            LogRegistry.addLogger(logger);
        }
        ArrayList systemLoggers = CollectionUtils.toArrayList((Iterable) ListUtils.listOf(LogRegistry.getSystemLogger()));
        // The system logger comes last, after the configured loggers, in the list stored in the
        // LogConfiguration.
        ArrayList loggers = CollectionUtils.plus((Iterable) getRealmConfigLoggers(), systemLoggers);
        return new ResolvedRealmConfig(directory, str3, getSchema(), new LogConfiguration(getLogLevel(), loggers), getMaxNumberOfActiveVersions(),
                realmProcessingDispatchers, writerDispatchers, getSchemaVersion(), getEncryptionKey(), this.deleteRealmIfMigrationNeeded,
                getCompactOnLaunchCallback(), this.automaticEmbeddedObjectConstraintsResolution, isInMemory(), smsRepository);
    }
}
