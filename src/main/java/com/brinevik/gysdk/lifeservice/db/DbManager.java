/*
 * Shares one DbHelper over the file GyMBank.db across the process and hands out its writable
 * database. Callers get the database, use it, and then call closeDatabase, which closes whatever
 * handle getDatabase last stored.
 */
package com.brinevik.gysdk.lifeservice.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbManager {

    private static DbManager instance = null;
    private static Object lock = new Object();
    private SQLiteDatabase database;
    private DbHelper dbHelper;

    private DbManager(Context context) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(context, "GyMBank.db");
        }
    }

    /**
     * Creation is double-checked under lock, so only the context of the first call is used and
     * later contexts are ignored.
     */
    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        database = dbHelper.getWritableDatabase();
        return database;
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }
}
