package com.brinevik.gysdk.lifeservice.menu;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.gysdk.lifeservice.entity.Menus;
import com.brinevik.http.JsonResponseHandler;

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

    // 以下方法体由加固后的原生库执行
    @Override
    public void onStart() {
        JniLib1494237034.cV(new Object[]{this, 302});
    }

    @Override
    public void onData(Menus data) {
        JniLib1494237034.cV(new Object[]{this, data, 303});
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        JniLib1494237034.cV(new Object[]{this, errorMessage, errorCode, 304});
    }
}
