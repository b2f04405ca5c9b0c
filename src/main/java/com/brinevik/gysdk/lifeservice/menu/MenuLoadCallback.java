/*
 * Handles the menu-list response for the request that MenuManager.loadMenus sends. It shows the
 * manager's loading dialog at the start, and on both the success and the error path it dismisses
 * the dialog and calls the manager's listener. A successful response is sorted, written to the
 * local table as a full replacement and published through GlobalConfig.
 */
package com.brinevik.gysdk.lifeservice.menu;

import android.widget.Toast;

import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.entity.MenuDetailVo;
import com.brinevik.gysdk.lifeservice.entity.Menus;
import com.brinevik.http.JsonResponseHandler;
import com.brinevik.log.Logger;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Handler whose responses are typed as Menus; clazz and encryptKey pass unchanged to the
 * JsonResponseHandler constructor.
 */
class MenuLoadCallback extends JsonResponseHandler<Menus> {
    final MenuManager manager;

    MenuLoadCallback(MenuManager menuManager, Class clazz, String encryptKey) {
        super(clazz, encryptKey);
        this.manager = menuManager;
    }

    @Override
    public void onStart() {
        MenuManager.getDialog(manager).show();
    }

    @Override
    public void onData(Menus data) {
        // A null menu list becomes an empty one, which still clears the saved table.
        ArrayList<MenuDetailVo> list = data.getMenuList() == null ? new ArrayList<MenuDetailVo>() : data.getMenuList();
        Collections.sort(list, new MenuComparator(manager));
        // The new MenuDao replaces the manager's dao, and reset runs before saveMenus so that the
        // table ends up holding exactly this list.
        MenuDao dao = MenuManager.setDao(manager, new MenuDao(MenuManager.getContext(manager)));
        dao.reset();
        dao.saveMenus(list);
        GlobalConfig.menuList = list;
        GlobalConfig.hasMenuLoaded = true;
        MenuManager.getDialog(manager).dismiss();
        MenuManager.getListener(manager).onComplete();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // The saved menus stay; the session may be gone (900002), so the next refresh opens it
        // again.
        Logger.warn("MenuManager", "菜单加载失败:" + errorCode + " " + errorMessage);
        GlobalConfig.hasMenuLoaded = false;
        Toast.makeText(MenuManager.getContext(manager), errorMessage, Toast.LENGTH_SHORT).show();
        MenuManager.getDialog(manager).dismiss();
        MenuManager.getListener(manager).onComplete();
    }
}
