package com.brinevik.gysdk.lifeservice.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bangcle.andJni.JniLib1494237034;

public class DbManager {

    private static DbManager instance = null;
    private static Object lock = new Object();
    private SQLiteDatabase database;
    private DbHelper dbHelper;

    /**
     * dbHelper is always null here, so every new instance creates its own helper. The file name is
     * fixed.
     */
    private DbManager(Context context) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(context, "GyMBank.db");
        }
    }

    /**
     * Only the first caller's context is kept; contexts passed after the instance exists are
     * ignored.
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

    // 以下方法体由加固后的原生库执行
    public SQLiteDatabase getDatabase() {
        return (SQLiteDatabase) JniLib1494237034.cL(new Object[]{this, 308});
    }

    public void closeCursor(Cursor cursor) {
        JniLib1494237034.cV(new Object[]{this, cursor, 309});
    }

    public void closeDatabase() {
        JniLib1494237034.cV(new Object[]{this, 310});
    }
}
