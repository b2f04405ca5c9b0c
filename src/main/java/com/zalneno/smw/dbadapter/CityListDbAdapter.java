/*
 * Keeps one citylist table through one helper per application context. iUCityList upserts rows by
 * city code inside a transaction and DeleteAllCity empties the table. The search methods read
 * either one city in full or every city's code and name.
 */
package com.zalneno.smw.dbadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalneno.smw.model.CityListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The city list from the operation service, in SQLite, keyed by city code.
 */
public class CityListDbAdapter {

    private static final String TABLE = "citylist";
    /**
     * Order matters because searchSingleCityByCode reads the columns by these indexes.
     */
    private static final String[] COLUMNS = {"cityCode", "cityName", "cityNameKey", "appID", "level", "serviceTel", "openState"};

    private static CityListDbAdapter sInstance;

    private final Context mContext;
    private final SQLiteOpenHelper mHelper;

    private CityListDbAdapter(Context context) {
        mContext = context;
        // Version 1 with an empty onUpgrade, so the table is created only on first open and is
        // never changed afterwards.
        mHelper = new SQLiteOpenHelper(context, "citylist.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (cityCode TEXT PRIMARY KEY, cityName TEXT, cityNameKey TEXT,"
                        + " appID TEXT, level INTEGER, serviceTel TEXT, openState TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized CityListDbAdapter getInstance(Context context) {
        // Holds only the application context and replaces the instance only when a different one
        // is passed.
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new CityListDbAdapter(app);
        }
        return sInstance;
    }

    /** Inserts each city, or updates the one with the same code. */
    public void iUCityList(List<CityListModel> citylist) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // One transaction makes the batch all or nothing: if any row throws, endTransaction runs
        // without success and every row of the call is rolled back.
        db.beginTransaction();
        try {
            for (CityListModel m : citylist) {
                ContentValues v = new ContentValues();
                v.put("cityCode", m.getCityCode());
                v.put("cityName", m.getCityName());
                v.put("cityNameKey", m.getCityNameKey());
                v.put("appID", m.getAppID());
                v.put("level", m.getLevel());
                v.put("serviceTel", m.getServiceTel());
                v.put("openState", m.getOpenState());
                // REPLACE on the cityCode key overwrites a city already stored; cities missing
                // from the list stay, so a full refresh needs DeleteAllCity first.
                db.insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void DeleteAllCity() {
        mHelper.getWritableDatabase().delete(TABLE, null, null);
    }

    /** The city with this code, or null. */
    public CityListModel searchSingleCityByCode(String cityCode) {
        Cursor c = mHelper.getReadableDatabase().query(TABLE, COLUMNS, "cityCode = ?", new String[]{cityCode},
                null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            CityListModel m = new CityListModel();
            m.setCityCode(c.getString(0));
            m.setCityName(c.getString(1));
            m.setCityNameKey(c.getString(2));
            m.setAppID(c.getString(3));
            // level is the only INTEGER column, so it is read with getInt.
            m.setLevel(c.getInt(4));
            m.setServiceTel(c.getString(5));
            m.setOpenState(c.getString(6));
            return m;
        } finally {
            c.close();
        }
    }

    /** Every city's code and name, by code. */
    public List<CityListModel> searchAllCity() {
        List<CityListModel> list = new ArrayList<CityListModel>();
        // Rows come sorted by cityCode compared as text.
        Cursor c = mHelper.getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "cityCode");
        try {
            while (c.moveToNext()) {
                CityListModel m = new CityListModel();
                // Only code and name are filled; the other fields keep whatever a new
                // CityListModel starts with.
                m.setCityCode(c.getString(0));
                m.setCityName(c.getString(1));
                list.add(m);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
