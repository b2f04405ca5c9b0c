/*
 * Keeps two SQLite tables through one helper per application context. accounts has one row per
 * user id with an active flag; notice rows are written and read through column lists and where
 * clauses that the caller supplies. Saving a profile clears every active flag and then replaces
 * that user's row with active set, which is how getActiveAccount finds the logged-in account. The
 * COLUMNS order ties table creation, writing and reading together.
 */
package com.zalneno.smw.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalneno.smw.model.UserModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The accounts that have logged in on this device (one of them active) and the notices the web
 * pages keep per user, in SQLite.
 */
public class AccountsDbAdapter {

    private static final String DB_NAME = "accounts.db";
    private static final String TABLE_ACCOUNTS = "accounts";
    private static final String TABLE_NOTICE = "notice";
    /**
     * The order is a contract between onCreate, insertOrUpdateProfile and getActiveAccount, which
     * all go by index: 0 is the primary key, 4 and the last column (active) are INTEGER, and the
     * rest are TEXT.
     */
    private static final String[] COLUMNS = {"userid", "login", "username", "password", "usersource",
            "nickname", "name", "sex", "birthday", "email", "emailisbound", "headphotourl", "idcardcode",
            "isfirstlogin", "level", "mobilenum", "mobileisbound", "siteid", "address", "provider", "active"};

    private static AccountsDbAdapter sInstance;

    private final Context mContext;
    private final SQLiteOpenHelper mHelper;

    private AccountsDbAdapter(Context context) {
        mContext = context;
        // Version 1 with an empty onUpgrade: tables are made only on first open, so a changed
        // column list needs a new version and upgrade code, or existing databases keep the old
        // tables.
        mHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE_ACCOUNTS + " (userid TEXT PRIMARY KEY");
                for (int i = 1; i < COLUMNS.length; i++) {
                    sql.append(", ").append(COLUMNS[i]).append(i == 4 || i == COLUMNS.length - 1 ? " INTEGER" : " TEXT");
                }
                db.execSQL(sql.append(")").toString());
                db.execSQL("CREATE TABLE " + TABLE_NOTICE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT,"
                        + " noticeId TEXT, title TEXT, content TEXT, url TEXT, type TEXT, time TEXT, isRead TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized AccountsDbAdapter getInstance(Context context) {
        // Only the application context is held, so the singleton never keeps an activity alive; a
        // new instance is made only when a different application context arrives.
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new AccountsDbAdapter(app);
        }
        return sInstance;
    }

    /** Saves the profile under its user id and makes it the only active account. */
    public void insertOrUpdateProfile(Context context, UserModel model) {
        // Twenty values for COLUMNS 0 to 19: index 4 is null here and is overwritten below with
        // the integer usersource, and active, the last column, is set separately.
        String[] v = {model.getmUserid(), model.getmLogin(), model.getmUserName(), model.getmPassword(), null,
                model.getmNickname(), model.getmName(), model.getmSex(), model.getmBirthday(), model.getmEmail(),
                model.getmEmailisbound(), model.getmHeaderPhotoUrl(), model.getmIdCardCode(), model.getmIsfirstlogin(),
                model.getmLevel(), model.getmMobileNum(), model.getmMobilesBound(), model.getmSiteId(),
                model.getAddress(), model.getProvider()};
        ContentValues values = new ContentValues();
        for (int i = 0; i < v.length; i++) {
            values.put(COLUMNS[i], v[i]);
        }
        values.put("usersource", model.getmUserSource());
        values.put("active", 1);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues inactive = new ContentValues();
        inactive.put("active", 0);
        // Clearing every row's flag first leaves the saved row as the only active one once the
        // replace below writes active=1.
        db.update(TABLE_ACCOUNTS, inactive, null, null);
        // REPLACE on the userid key deletes any existing row for that user and inserts the new
        // one, so every column comes from this model.
        db.insertWithOnConflict(TABLE_ACCOUNTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The account that is logged in, or null. */
    public UserModel getActiveAccount() {
        Cursor c = mHelper.getReadableDatabase().query(TABLE_ACCOUNTS, COLUMNS, "active = ?", new String[]{"1"},
                null, null, null);
        try {
            // Returns null when no row is active; if several are active, e.g. after
            // setUserActiveStatus, the first row the query returns is used.
            if (!c.moveToFirst()) {
                return null;
            }
            UserModel m = new UserModel();
            m.setmUserid(c.getString(0));
            m.setmLogin(c.getString(1));
            m.setmUserName(c.getString(2));
            m.setmPassword(c.getString(3));
            // Read by index in COLUMNS order; the active column is selected but not copied into
            // the model.
            m.setmUserSource(c.getInt(4));
            m.setmNickname(c.getString(5));
            m.setmName(c.getString(6));
            m.setmSex(c.getString(7));
            m.setmBirthday(c.getString(8));
            m.setmEmail(c.getString(9));
            m.setmEmailisbound(c.getString(10));
            m.setmHeaderPhotoUrl(c.getString(11));
            m.setmIdCardCode(c.getString(12));
            m.setmIsfirstlogin(c.getString(13));
            m.setmLevel(c.getString(14));
            m.setmMobileNum(c.getString(15));
            m.setmMobilesBound(c.getString(16));
            m.setmSiteId(c.getString(17));
            m.setAddress(c.getString(18));
            m.setProvider(c.getString(19));
            return m;
        } finally {
            c.close();
        }
    }

    /**
     * Changes only this user's flag and leaves the others as they are, unlike
     * insertOrUpdateProfile; an unknown userid updates nothing.
     */
    public void setUserActiveStatus(String userid, boolean active) {
        ContentValues values = new ContentValues();
        values.put("active", active ? 1 : 0);
        mHelper.getWritableDatabase().update(TABLE_ACCOUNTS, values, "userid = ?", new String[]{userid});
    }

    /** The matching notices as a JSON array of objects holding the projected columns. */
    public String queryNotice(String[] projection, String where, String[] selectionArgs, String sortOrder) {
        // Projection, where clause and arguments go to SQLite unchanged; a null projection returns
        // every column.
        Cursor c = mHelper.getReadableDatabase().query(TABLE_NOTICE, projection, where, selectionArgs, null, null, sortOrder);
        JSONArray rows = new JSONArray();
        try {
            while (c.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Every value is read as a string. A NULL column gives null, which
                    // JSONObject.put treats as removing the key, so that field is missing from the
                    // row.
                    row.put(c.getColumnName(i), c.getString(i));
                }
                rows.put(row);
            }
        } catch (org.json.JSONException ignored) {
        } finally {
            c.close();
        }
        return rows.toString();
    }

    public boolean insertNotice(String[] fieldlist, String[] values) {
        // insert returns -1 on failure, which gives false.
        return mHelper.getWritableDatabase().insert(TABLE_NOTICE, null, toValues(fieldlist, values)) != -1;
    }

    /**
     * Returns the number of deleted rows; a null where deletes every notice.
     */
    public int deleteNotice(String where, String[] selectionArgs) {
        return mHelper.getWritableDatabase().delete(TABLE_NOTICE, where, selectionArgs);
    }

    public boolean updateNotice(String[] fieldlist, String[] values, String where, String[] selectionArgs) {
        return mHelper.getWritableDatabase().update(TABLE_NOTICE, toValues(fieldlist, values), where, selectionArgs) > 0;
    }

    private static ContentValues toValues(String[] fieldlist, String[] values) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < fieldlist.length; i++) {
            // values is read at the same indexes as fieldlist, so it must be at least as long; any
            // extra values are ignored.
            cv.put(fieldlist[i], values[i]);
        }
        return cv;
    }
}
