/*
 * Builds Room's open helper for SmsDatabase from the table list in SmsSchema. First creation runs
 * every statement of every table and records SmsSchema's identity hash, and each open checks that
 * the stored tables still have the expected columns. The same table list drives dropping, clearing
 * and change tracking. onOpen stores the database and starts the invalidation tracker before any
 * registered callback runs. messageDao lazily builds one SmsDaoImpl per database object and
 * returns that same instance on every later call.
 */
package sms.app.messages.app.message.box.message.data_module.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.SmsDaoImpl;
import uo.SmsDao;

/**
 * The implementation Room looks up for SmsDatabase (Room.databaseBuilder finds it by the name
 * "SmsDatabase_Impl"), written out in the shape Room's annotation processor gives it: it creates
 * the tables of SmsSchema, checks them on open and after migrations, and hands out SmsDaoImpl.
 */
public final class SmsDatabase_Impl extends SmsDatabase {
    /**
     * Volatile so that a thread skipping the lock in messageDao sees a fully built SmsDaoImpl.
     */
    private volatile SmsDao smsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 3 is the schema version. The identity hash passed after the delegate serves as both the
        // current and the legacy hash.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Each table maps to a list of statements run in list order, so anything that
                // depends on a table must come after its CREATE TABLE.
                for (List<String> statements : SmsSchema.INSTANCE.getTABLES().values()) {
                    for (String statement : statements) {
                        db.execSQL(statement);
                    }
                }
                // The master-table row holding the identity hash is what later opens compare
                // against to recognise this schema.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(SmsSchema.INSTANCE.getIDENTITY_HASH()));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : SmsSchema.INSTANCE.getTABLES().keySet()) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
                // Registered callbacks hear of the drop only after every table is gone.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            /** Every table must exist with at least the columns its entity has. */
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Only column names are compared, and extra columns pass. Expecting {id, address}
                // and finding {id, address, note} is valid, while finding {id} fails and reports
                // both sets. Column types and indices are not checked.
                for (String table : SmsSchema.INSTANCE.getTABLES().keySet()) {
                    Set<String> expected = SmsSchema.INSTANCE.columns(table);
                    TableInfo found = TableInfo.read(db, table);
                    if (!found.columns.keySet().containsAll(expected)) {
                        return new RoomOpenHelper.ValidationResult(false, table
                                + "\n Expected columns: " + expected
                                + "\n Found: " + found.columns.keySet());
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, SmsSchema.INSTANCE.getIDENTITY_HASH(), SmsSchema.INSTANCE.getIDENTITY_HASH());
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openCallback)
                .build();
        // The helper factory from the builder opens the file named in config with the callback
        // above.
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, and the tracker watches every table name in
        // SmsSchema.
        final Map<String, String> shadowTablesMap = new HashMap<>(0);
        final Map<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables,
                SmsSchema.INSTANCE.getTABLES().keySet().toArray(new String[0]));
    }

    @Override
    public void clearAllTables() {
        // Refused on the main thread; every row of every table is deleted in one transaction.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            for (String table : SmsSchema.INSTANCE.getTABLES().keySet()) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint runs. VACUUM then shrinks the file
            // only when no outer transaction is open, since SQLite rejects VACUUM inside a
            // transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> result = new HashMap<>();
        // SmsDao is listed with no converters that must be supplied when the database is built.
        result.put(SmsDao.class, Collections.<Class<?>>emptyList());
        return result;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public SmsDao messageDao() {
        if (smsDao != null) {
            return smsDao;
        }
        // Double-checked: the second null test under the lock keeps two threads from each building
        // an SmsDaoImpl.
        synchronized (this) {
            if (smsDao == null) {
                smsDao = new SmsDaoImpl(this);
            }
            return smsDao;
        }
    }
}
