/*
 * Reads, clears and bulk-writes menu rows through the shared DbManager database. Each method opens
 * the database with getDatabase and closes it before a normal return, so no handle is kept between
 * calls. Rows map column by column onto MenuDetailVo fields with the same names, and saveMenus
 * writes the same thirteen columns that queryByParentId reads back. MenuLoadCallback calls reset
 * and then saveMenus to replace the whole table with a freshly fetched list.
 */
package com.brinevik.gysdk.lifeservice.menu;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinevik.gysdk.lifeservice.db.DbManager;
import com.brinevik.gysdk.lifeservice.entity.MenuDetailVo;

import java.util.ArrayList;
import java.util.List;

/**
 *  菜单表 TDynamicMenu 的读写
 */
public class MenuDao {

    private static final String TAG = MenuDao.class.getSimpleName();
    private Context context;

    public MenuDao(Context context) {
        this.context = context;
    }

    /**
     * Returns the menus whose PAR_MENU_ID equals parentId, in whatever order SQLite yields them
     * since there is no ORDER BY, or an empty list when none match.
     */
    public List<MenuDetailVo> queryByParentId(String parentId) {

        Cursor cursor = null;
        List<MenuDetailVo> menuList = new ArrayList<MenuDetailVo>();

        // The ? placeholder binds parentId as an argument rather than writing it into the SQL
        // text.
        String sql = "select * from TDynamicMenu where PAR_MENU_ID = ?";
        cursor = DbManager.getInstance(context).getDatabase().rawQuery(sql, new String[] { parentId });
        // On a null cursor the database is still closed and the empty list is returned.
        if (cursor == null) {
            DbManager.getInstance(context).closeDatabase();
            return menuList;
        }

        while (cursor.moveToNext()) {
            MenuDetailVo menuDetailVo = new MenuDetailVo();
            // getColumnIndex looks up each column by name, so the mapping does not depend on the
            // column order in the table.
            menuDetailVo.setIS_CHILD(cursor.getString(cursor.getColumnIndex("IS_CHILD")));
            menuDetailVo.setIS_LOGIN(cursor.getString(cursor.getColumnIndex("IS_LOGIN")));
            menuDetailVo.setMENU_DESC(cursor.getString(cursor.getColumnIndex("MENU_DESC")));
            menuDetailVo.setMENU_ICON_PATH(cursor.getString(cursor.getColumnIndex("MENU_ICON_PATH")));
            menuDetailVo.setMENU_ID(cursor.getString(cursor.getColumnIndex("MENU_ID")));
            menuDetailVo.setMENU_NAME(cursor.getString(cursor.getColumnIndex("MENU_NAME")));
            menuDetailVo.setMENU_SORT(cursor.getString(cursor.getColumnIndex("MENU_SORT")));
            menuDetailVo.setMENU_URL(cursor.getString(cursor.getColumnIndex("MENU_URL")));
            menuDetailVo.setMOBILE_CAT(cursor.getString(cursor.getColumnIndex("MOBILE_CAT")));
            menuDetailVo.setMOB_FUN_ATT(cursor.getString(cursor.getColumnIndex("MOB_FUN_ATT")));
            menuDetailVo.setPAR_MENU_ID(cursor.getString(cursor.getColumnIndex("PAR_MENU_ID")));
            menuDetailVo.setSIGN_CHANNEL(cursor.getString(cursor.getColumnIndex("SIGN_CHANNEL")));
            menuDetailVo.setCAN_DELETE(cursor.getString(cursor.getColumnIndex("CAN_DELETE")));
            menuList.add(menuDetailVo);
        }
        // The cursor is closed before the database it came from.
        DbManager.getInstance(context).closeCursor(cursor);
        DbManager.getInstance(context).closeDatabase();
        return menuList;
    }

    /**
     * A null where clause makes delete remove every row in the table.
     */
    public void reset() {
        DbManager.getInstance(context).getDatabase().delete("TDynamicMenu", null, null);
        DbManager.getInstance(context).closeDatabase();
    }

    /**
     * Inserts all items in one transaction, so they are committed together and only if the loop
     * completes. On an exception the method returns without rethrowing, and the finally block
     * still closes the database.
     */
    public void saveMenus(List<MenuDetailVo> menuList) {
        try {
            SQLiteDatabase database = DbManager.getInstance(context).getDatabase();
            database.beginTransaction();
            for (MenuDetailVo menu : menuList) {
                ContentValues values = new ContentValues();
                values.put("IS_CHILD", menu.getIS_CHILD());
                values.put("IS_LOGIN", menu.getIS_LOGIN());
                values.put("MENU_DESC", menu.getMENU_DESC());
                values.put("MENU_ICON_PATH", menu.getMENU_ICON_PATH());
                values.put("MENU_ID", menu.getMENU_ID());
                values.put("MENU_NAME", menu.getMENU_NAME());
                values.put("MENU_SORT", menu.getMENU_SORT());
                values.put("MENU_URL", menu.getMENU_URL());
                values.put("MOBILE_CAT", menu.getMOBILE_CAT());
                values.put("MOB_FUN_ATT", menu.getMOB_FUN_ATT());
                values.put("PAR_MENU_ID", menu.getPAR_MENU_ID());
                values.put("SIGN_CHANNEL", menu.getSIGN_CHANNEL());
                values.put("CAN_DELETE", menu.getCAN_DELETE());
                database.insert("TDynamicMenu", null, values);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            return;
        } finally {
            DbManager.getInstance(context).closeDatabase();
        }
    }
}
