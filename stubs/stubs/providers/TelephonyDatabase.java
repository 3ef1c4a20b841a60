// Stand-in for the storage of Android's Telephony provider (its mmssms.db): tables sms, pdu, part, addr, threads, canonical_addresses, pending_msgs.
package stubs.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;

/**
 * One SQLite file in the app's databases dir, shared by {@link SmsProvider}, {@link MmsProvider}
 * and {@link MmsSmsProvider} (one instance per application, so each Robolectric test gets a fresh
 * one). Also holds the thread bookkeeping the real provider does: canonical addresses, thread ids
 * for a set of recipients, and each thread's date / snippet / message_count / read / error /
 * has_attachment recomputed from its messages.
 */
final class TelephonyDatabase extends SQLiteOpenHelper {
    static final String DB_NAME = "stub-telephony.db";

    /** Text of an MMS (its first text/plain part), as an SQL expression on a row of pdu. */
    static final String MMS_TEXT_SQL =
            "(SELECT part.text FROM part WHERE part.mid = pdu._id AND part.ct = 'text/plain' ORDER BY part.seq, part._id LIMIT 1)";
    /** Other party of an MMS: the sender (137) for inbox messages, else the first recipient (151). */
    static final String MMS_ADDRESS_SQL =
            "(SELECT addr.address FROM addr WHERE addr.msg_id = pdu._id AND addr.type = CASE WHEN pdu.msg_box = 1 THEN 137 ELSE 151 END ORDER BY addr._id LIMIT 1)";

    /** sms and mms as one message list (mms-sms/complete-conversations and conversations/#). */
    static final String MESSAGES_UNION =
            "SELECT _id, thread_id, address, body, date, date_sent, read, seen, type, NULL AS msg_box, status, sub_id, locked,"
            + " error_code, subject AS sub, NULL AS m_type, NULL AS ct_t, NULL AS m_id, date AS normalized_date, 'sms' AS transport_type FROM sms"
            + " UNION ALL SELECT _id, thread_id, " + MMS_ADDRESS_SQL + " AS address, " + MMS_TEXT_SQL + " AS body, date, date_sent, read, seen,"
            + " NULL AS type, msg_box, st AS status, sub_id, locked, 0 AS error_code, sub, m_type, ct_t, m_id, date * 1000 AS normalized_date,"
            + " 'mms' AS transport_type FROM pdu";

    private static final Map<Context, TelephonyDatabase> INSTANCES = new WeakHashMap<>();
    private final Map<String, Set<String>> columns = new HashMap<>();

    static synchronized TelephonyDatabase get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TelephonyDatabase db = INSTANCES.get(app);
        if (db == null) {
            db = new TelephonyDatabase(app);
            INSTANCES.put(app, db);
        }
        return db;
    }

    private TelephonyDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No triggers are created, unlike the platform's mmssms.db, whose triggers keep the
        // threads table current on every message write. Here a thread's summary changes only when
        // a provider calls updateThread or updateThreads, so a direct write to sms or pdu leaves
        // its thread row stale.
        db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER DEFAULT 0,"
                + " message_count INTEGER DEFAULT 0, recipient_ids TEXT, snippet TEXT, snippet_cs INTEGER DEFAULT 0,"
                + " read INTEGER DEFAULT 1, archived INTEGER DEFAULT 0, type INTEGER DEFAULT 0, error INTEGER DEFAULT 0,"
                + " has_attachment INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT)");
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                + " person INTEGER, date INTEGER, date_sent INTEGER DEFAULT 0, protocol INTEGER, read INTEGER DEFAULT 0,"
                + " status INTEGER DEFAULT -1, type INTEGER, reply_path_present INTEGER, subject TEXT, body TEXT,"
                + " service_center TEXT, locked INTEGER DEFAULT 0, sub_id INTEGER DEFAULT -1, error_code INTEGER DEFAULT 0,"
                + " creator TEXT, seen INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE pdu (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, date INTEGER,"
                + " date_sent INTEGER DEFAULT 0, msg_box INTEGER, read INTEGER DEFAULT 0, m_id TEXT, sub TEXT,"
                + " sub_cs INTEGER, ct_t TEXT, ct_l TEXT, exp INTEGER, m_cls TEXT, m_type INTEGER, v INTEGER,"
                + " m_size INTEGER, pri INTEGER, rr INTEGER, rpt_a INTEGER, resp_st INTEGER, st INTEGER, tr_id TEXT,"
                + " retr_st INTEGER, retr_txt TEXT, retr_txt_cs INTEGER, read_status INTEGER, ct_cls INTEGER,"
                + " resp_txt TEXT, d_tm INTEGER, d_rpt INTEGER, locked INTEGER DEFAULT 0, sub_id INTEGER DEFAULT -1,"
                + " seen INTEGER DEFAULT 0, creator TEXT, text_only INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE part (_id INTEGER PRIMARY KEY AUTOINCREMENT, mid INTEGER, seq INTEGER DEFAULT 0,"
                + " ct TEXT, name TEXT, chset INTEGER, cd TEXT, fn TEXT, cid TEXT, cl TEXT, ctt_s INTEGER,"
                + " ctt_t TEXT, _data TEXT, text TEXT)");
        db.execSQL("CREATE TABLE addr (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, contact_id INTEGER,"
                + " address TEXT, type INTEGER, charset INTEGER)");
        // Only these seven tables exist. The platform database also has others, such as raw, words
        // and attachments, so queries that expect those tables fail here.
        db.execSQL("CREATE TABLE pending_msgs (_id INTEGER PRIMARY KEY AUTOINCREMENT, proto_type INTEGER,"
                + " msg_id INTEGER, msg_type INTEGER, err_type INTEGER DEFAULT 0, err_code INTEGER DEFAULT 0,"
                + " retry_index INTEGER DEFAULT 0, due_time INTEGER, last_try INTEGER, sub_id INTEGER DEFAULT -1)");
    }

    /**
     * Empty body, so the schema stays at version 1. The platform's telephony helper instead
     * migrates older schemas step by step in onUpgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Names of a table's columns (to keep only the values a table can take). */
    synchronized Set<String> columnsOf(String table) {
        Set<String> set = columns.get(table);
        if (set == null) {
            set = new HashSet<>();
            try (Cursor c = getReadableDatabase().rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (c.moveToNext()) set.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
            columns.put(table, set);
        }
        return set;
    }

    ContentValues only(String table, ContentValues values) {
        ContentValues out = new ContentValues();
        Set<String> names = columnsOf(table);
        for (String key : values.keySet()) {
            if (names.contains(key)) out.putObject(key, values.get(key));
        }
        return out;
    }

    /** The thread of exactly these recipients, created (with its canonical addresses) if missing. */
    long getOrCreateThreadId(Collection<String> recipients) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            TreeSet<Long> ids = new TreeSet<>();
            for (String r : recipients) {
                if (r != null && !r.trim().isEmpty()) ids.add(canonicalAddressId(db, r.trim()));
            }
            String key = TextUtils.join(" ", ids);
            long threadId;
            try (Cursor c = db.query("threads", new String[]{"_id"}, "recipient_ids = ?", new String[]{key},
                    null, null, "_id")) {
                threadId = c.moveToFirst() ? c.getLong(0) : -1;
            }
            if (threadId < 0) {
                ContentValues v = new ContentValues();
                v.put("recipient_ids", key);
                v.put("date", System.currentTimeMillis());
                v.put("message_count", 0);
                v.put("read", 1);
                v.put("type", ids.size() > 1 ? 1 : 0);
                threadId = db.insertOrThrow("threads", null, v);
            }
            db.setTransactionSuccessful();
            return threadId;
        } finally {
            db.endTransaction();
        }
    }

    private static long canonicalAddressId(SQLiteDatabase db, String address) {
        try (Cursor c = db.query("canonical_addresses", new String[]{"_id", "address"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                if (sameAddress(address, c.getString(1))) return c.getLong(0);
            }
        }
        ContentValues v = new ContentValues();
        v.put("address", address);
        return db.insertOrThrow("canonical_addresses", null, v);
    }

    static boolean sameAddress(String a, String b) {
        if (a == null || b == null) return false;
        if (a.equals(b)) return true;
        if (a.contains("@") || b.contains("@")) return a.equalsIgnoreCase(b);
        boolean phoneA = PhoneNumberUtils.isWellFormedSmsAddress(a), phoneB = PhoneNumberUtils.isWellFormedSmsAddress(b);
        if (phoneA && phoneB) return PhoneNumberUtils.compare(a, b);
        return a.equalsIgnoreCase(b);
    }

    /** Thread ids of the rows of {@code table} (sms or pdu) matching a selection. */
    Set<Long> threadIdsOf(String table, String where, String[] args) {
        Set<Long> out = new HashSet<>();
        try (Cursor c = getReadableDatabase().query(true, table, new String[]{"thread_id"}, where, args,
                null, null, null, null)) {
            while (c.moveToNext()) if (!c.isNull(0)) out.add(c.getLong(0));
        }
        return out;
    }

    void updateThreads(Collection<Long> threadIds, boolean deleteIfEmpty) {
        for (Long id : threadIds) if (id != null && id > 0) updateThread(id, deleteIfEmpty);
    }

    /** Recomputes a thread's summary from its sms and mms rows; an emptied thread is removed when deleteIfEmpty. */
    void updateThread(long threadId, boolean deleteIfEmpty) {
        SQLiteDatabase db = getWritableDatabase();
        String id = String.valueOf(threadId);
        int count = 0, unread = 0, error = 0;
        long date = -1;
        String snippet = null;
        try (Cursor c = db.rawQuery("SELECT date AS d, body AS s, read, CASE WHEN type = 5 THEN 1 ELSE 0 END AS failed"
                + " FROM sms WHERE thread_id = ?"
                + " UNION ALL SELECT date * 1000 AS d, COALESCE(" + MMS_TEXT_SQL + ", sub) AS s, read,"
                + " CASE WHEN msg_box = 5 THEN 1 ELSE 0 END AS failed FROM pdu WHERE thread_id = ?"
                + " ORDER BY d DESC", new String[]{id, id})) {
            while (c.moveToNext()) {
                if (count == 0) {
                    date = c.isNull(0) ? 0 : c.getLong(0);
                    snippet = c.getString(1);
                }
                count++;
                if (c.getInt(2) == 0) unread++;
                if (c.getInt(3) != 0) error = 1;
            }
        }
        if (count == 0 && deleteIfEmpty) {
            db.delete("threads", "_id = ?", new String[]{id});
            return;
        }
        ContentValues v = new ContentValues();
        v.put("message_count", count);
        v.put("read", unread == 0 ? 1 : 0);
        v.put("error", error);
        v.put("snippet", snippet == null ? "" : snippet);
        if (date >= 0) v.put("date", date);
        long attachments = android.database.DatabaseUtils.longForQuery(db,
                "SELECT COUNT(*) FROM part JOIN pdu ON part.mid = pdu._id WHERE pdu.thread_id = ?"
                        + " AND part.ct NOT IN ('text/plain', 'application/smil')", new String[]{id});
        v.put("has_attachment", attachments > 0 ? 1 : 0);
        db.update("threads", v, "_id = ?", new String[]{id});
    }

    // --- small SQL helpers shared by the providers ---

    static String and(String a, String b) {
        if (TextUtils.isEmpty(a)) return b;
        if (TextUtils.isEmpty(b)) return a;
        return "(" + a + ") AND (" + b + ")";
    }

    /** A where-clause (null: none) and the values of its ?s, in order. */
    static final class Where {
        final String sql;
        final String[] args;

        Where(String sql, Object... values) {
            this.sql = sql;
            args = values == null ? null : new String[values.length];
            for (int i = 0; args != null && i < args.length; i++) args[i] = values[i] == null ? null : values[i].toString();
        }
    }

    /** A provider's own clause (may be null) AND the caller's selection: its args first, then the caller's selectionArgs. */
    static Where and(Where own, String selection, String[] selectionArgs) {
        if (own == null) return new Where(selection, (Object[]) selectionArgs);
        List<String> args = new ArrayList<>(own.args == null ? Collections.emptyList() : Arrays.asList(own.args));
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        return new Where(and(own.sql, selection), args.toArray());
    }

    /** "(?, ?, ...)": n placeholders of an IN list (an empty one matches nothing). */
    static String in(int n) {
        return "(" + TextUtils.join(", ", Collections.nCopies(n, "?")) + ")";
    }

    /** SELECT projection FROM (subquery) WHERE selection ORDER BY sortOrder. */
    static Cursor queryFrom(SQLiteDatabase db, String from, String[] projection, String selection,
                            String[] selectionArgs, String sortOrder) {
        String sql = android.database.sqlite.SQLiteQueryBuilder.buildQueryString(false, "(" + from + ")",
                projection, selection, null, null, sortOrder, null);
        return db.rawQuery(sql, selectionArgs);
    }

    static boolean isNumber(String s) {
        if (TextUtils.isEmpty(s)) return false;
        for (int i = 0; i < s.length(); i++) if (!Character.isDigit(s.charAt(i))) return false;
        return true;
    }
}
