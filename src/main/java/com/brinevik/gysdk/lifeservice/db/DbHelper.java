package com.brinevik.gysdk.lifeservice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bangcle.andJni.JniLib1494237034;

public class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context, String dbName) {
        super(context, dbName, null, DbConstants.DB_VERSION);
    }

    // 方法体由加固后的原生库执行
    private void createTables(SQLiteDatabase sQLiteDatabase) {
        JniLib1494237034.cV(new Object[]{this, sQLiteDatabase, 307});
    }

    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet. Later schema
     * changes go through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        JniLib1494237034.cV(new Object[]{this, db, oldVersion, newVersion, 306});
    }
}
