/*
 * Starts the menu-list request for the current customer and owns the loading dialog, DAO and
 * listener, which MenuLoadCallback reaches through package-level static accessors. Calling
 * setListener stores the listener and sends the request at once, so the listener must be passed in
 * that call and not set afterwards, and each call sends a new request. The endpoint URL, customer
 * id and session token all come from GlobalConfig at request time.
 */
package com.brinevik.gysdk.lifeservice.menu;

import android.content.Context;

import com.brinevik.basic.R;
import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.entity.Menus;
import com.brinevik.http.HttpUtil;
import com.brinevik.http.RequestParams;
import com.brinevik.gysdk.lifeservice.util.LoadingDialog;

import java.util.ArrayList;

public class MenuManager {
    private static MenuManager instance;
    private MenuLoadListener listener;
    private Context context;
    private LoadingDialog dialog;
    private ArrayList<String> pendingNames;
    private MenuDao dao;
    private MenuComparator comparator;
    public String menuTitle;

    static {
        instance = null;
    }

    private MenuManager(Context context) {
        this.pendingNames = new ArrayList<String>();
        this.menuTitle = "";
        this.context = context;
        this.comparator = new MenuComparator(this);
        this.dao = new MenuDao(context);
        this.dialog = new LoadingDialog(context, R.style.dialog);
        // The dialog is not cancelable, so it stays up until the callback dismisses it.
        this.dialog.setCancelable(false);
    }

    static Context getContext(MenuManager manager) {
        return manager.context;
    }

    static MenuDao setDao(MenuManager manager, MenuDao dao) {
        manager.dao = dao;
        return dao;
    }

    public static MenuManager getInstance(Context context) {
        // One instance per screen: its loading dialog belongs to the context it was made with.
        if (instance == null || instance.context != context) {
            // A different context replaces the instance, which drops the old dialog, DAO and
            // listener.
            instance = new MenuManager(context);
        }
        return instance;
    }

    private void loadMenus() {
        RequestParams params = new RequestParams(0);
        params.put("custId", GlobalConfig.customerId);
        // GlobalConfig.sessionToken is passed twice, once as the callback's encryptKey and once as
        // the last sendPost argument.
        HttpUtil.sendPost(GlobalConfig.serverUrl + "/queryMenuList.do", params.encode(),
                new MenuLoadCallback(this, Menus.class, GlobalConfig.sessionToken), GlobalConfig.sessionToken);
    }

    static MenuDao getDao(MenuManager manager) {
        return manager.dao;
    }

    static MenuLoadListener getListener(MenuManager manager) {
        return manager.listener;
    }

    static LoadingDialog getDialog(MenuManager manager) {
        return manager.dialog;
    }

    public void setListener(MenuLoadListener menuLoadListener) {
        this.listener = menuLoadListener;
        loadMenus();
    }
}
