/*
 * Creates and upgrades the local SQLite schema, which is a single TDynamicMenu table whose
 * thirteen columns are all TEXT. SQLiteOpenHelper calls onCreate for a new database file and
 * onUpgrade when the stored version is below DbConstants.DB_VERSION.
 */
package com.brinevik.gysdk.lifeservice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context, String dbName) {
        super(context, dbName, null, DbConstants.DB_VERSION);
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS TDynamicMenu (IS_CHILD TEXT, IS_LOGIN TEXT,"
                + " MENU_DESC TEXT, MENU_ICON_PATH TEXT, MENU_ID TEXT, MENU_NAME TEXT, MENU_SORT TEXT,"
                + " MENU_URL TEXT, MOBILE_CAT TEXT, MOB_FUN_ATT TEXT, PAR_MENU_ID TEXT,"
                + " SIGN_CHANNEL TEXT, CAN_DELETE TEXT)");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards every stored menu row, and the rows return only when menus are saved
        // again.
        db.execSQL("DROP TABLE IF EXISTS TDynamicMenu");
        createTables(db);
    }
}
