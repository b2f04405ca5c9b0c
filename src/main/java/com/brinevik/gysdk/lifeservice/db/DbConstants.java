/*
 * Holds the schema version that DbHelper passes to SQLiteOpenHelper.
 */
package com.brinevik.gysdk.lifeservice.db;

public class DbConstants {
    public static int DB_VERSION;

    static {
        DB_VERSION = 1;
    }
}
