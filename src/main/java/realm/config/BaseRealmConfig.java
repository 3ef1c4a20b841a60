/*
 * Holds the settings shared by Realm configuration builders and validates the schema when
 * constructed. The constructor rejects any schema class for which RealmObjectLookup finds no
 * companion, then takes the log level from LogRegistry, starts both logger lists from t_2.c and
 * leaves the version cap unlimited. Subclasses read the values through the final getters, and the
 * only setter shown fixes the schema version at 14.
 */
package realm.config;

import gj.t_2;

import java.util.List;
import java.util.Set;

import coroutines.ContactsRepository;

import io.realm.kotlin.log.LogLevel;
import realmlog.LogRegistry;
import realmlog.LogSink;

import realmutil.RealmObjectLookup;

import reflect.KClassRef;

/**
 * [BaseRealmConfig] is the base config class, extended by concrete configuration builders.
 */
public abstract class BaseRealmConfig {
    /**
     * This field and the others the constructor never assigns keep their Java defaults of null,
     * false or 0.
     */
    private CompactOnLaunchCallback compactOnLaunchCallback;
    private byte[] encryptionKey;
    private boolean inMemory;

    private LogLevel logLevel;

    private List<? extends LogSink> appConfigLoggers;

    private List<? extends LogSink> realmConfigLoggers;
    private long maxNumberOfActiveVersions;

    private ContactsRepository notificationDispatcher;

    private Set<? extends KClassRef> schema;
    /**
     * Stays 0 until setSchemaVersionTo14 is called.
     */
    private long schemaVersion;
    private InitialDataCallback initialDataCallback;

    private InitialRealmFileConfiguration initialRealmFileConfiguration;

    private ContactsRepository writeDispatcher;

    public BaseRealmConfig(Set schema) {
        this.schema = schema;
        // Validation stops at the first class without a companion and names it in the message; an
        // empty schema passes.
        for (KClassRef kClass : (Set<KClassRef>) schema) {
            if (RealmObjectLookup.companionOrNull(kClass) == null) {
                throw new IllegalArgumentException("Only subclasses of RealmObject and EmbeddedRealmObject are allowed in the schema. Found: "
                        + kClass.getName() + ". If " + kClass.getName()
                        + " is a valid subclass: This class has not been modified by the Realm Compiler Plugin. Has the Realm Gradle Plugin been applied to the project with this model class?");
            }
        }
        this.logLevel = LogRegistry.getLevel();
        // Both logger lists start as the same value, which getRealmConfigLoggers then returns.
        this.appConfigLoggers = t_2.c;
        this.realmConfigLoggers = appConfigLoggers;
        // Long.MAX_VALUE leaves the number of active versions effectively unlimited.
        this.maxNumberOfActiveVersions = Long.MAX_VALUE;
    }

    public final CompactOnLaunchCallback getCompactOnLaunchCallback() {
        return this.compactOnLaunchCallback;
    }

    public final byte[] getEncryptionKey() {
        return this.encryptionKey;
    }

    public final boolean isInMemory() {
        return this.inMemory;
    }

    public final LogLevel getLogLevel() {
        return this.logLevel;
    }

    public final long getMaxNumberOfActiveVersions() {
        return this.maxNumberOfActiveVersions;
    }

    public final ContactsRepository getNotificationDispatcher() {
        return this.notificationDispatcher;
    }

    public final List getRealmConfigLoggers() {
        return this.realmConfigLoggers;
    }

    public final Set getSchema() {
        return this.schema;
    }

    public final long getSchemaVersion() {
        return this.schemaVersion;
    }

    public final ContactsRepository getWriteDispatcher() {
        return this.writeDispatcher;
    }

    public final void setSchemaVersionTo14() {
        this.schemaVersion = 14L;
    }
}
