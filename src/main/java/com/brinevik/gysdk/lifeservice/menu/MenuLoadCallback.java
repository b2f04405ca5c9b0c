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
 * Handler whose responses are typed as Menus; cls and str pass unchanged to the
 * JsonResponseHandler constructor.
 */
class MenuLoadCallback extends JsonResponseHandler<Menus> {
    final MenuManager manager;

    MenuLoadCallback(MenuManager menuManager, Class cls, String str) {
        super(cls, str);
        this.manager = menuManager;
    }

    @Override
    public void onStart() {
        MenuManager.access$4600(manager).show();
    }

    @Override
    public void onData(Menus data) {
        ArrayList<MenuDetailVo> list = data.getMenuList() == null ? new ArrayList<MenuDetailVo>() : data.getMenuList();
        Collections.sort(list, new MenuComparator(manager));
        MenuDao dao = MenuManager.access$4300(manager, new MenuDao(MenuManager.access$3900(manager)));
        dao.reset();
        dao.saveMenus(list);
        GlobalConfig.menuList = list;
        GlobalConfig.hasMenuLoaded = true;
        MenuManager.access$4600(manager).dismiss();
        MenuManager.access$4500(manager).onComplete();
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        // The base passes (code, message): errorMessage holds the code. The saved menus stay; the
        // session may be gone (900002), so the next refresh opens it again.
        Logger.warn("MenuManager", "菜单加载失败:" + errorMessage + " " + errorCode);
        GlobalConfig.hasMenuLoaded = false;
        Toast.makeText(MenuManager.access$3900(manager), errorCode, Toast.LENGTH_SHORT).show();
        MenuManager.access$4600(manager).dismiss();
        MenuManager.access$4500(manager).onComplete();
    }
}
