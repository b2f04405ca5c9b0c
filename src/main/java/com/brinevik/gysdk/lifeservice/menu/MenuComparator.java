package com.brinevik.gysdk.lifeservice.menu;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.gysdk.lifeservice.entity.MenuDetailVo;

import java.util.Comparator;

public class MenuComparator implements Comparator {
    final MenuManager manager;

    public MenuComparator(MenuManager menuManager) {
        this.manager = menuManager;
    }

    // 方法体由加固后的原生库执行
    public int compareMenus(MenuDetailVo menu0, MenuDetailVo menu1) {
        return JniLib1494237034.cI(new Object[]{this, menu0, menu1, 305});
    }

    /**
     * Raw Comparator: an element that is not a MenuDetailVo throws ClassCastException here, before
     * any comparison.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return compareMenus((MenuDetailVo) o1, (MenuDetailVo) o2);
    }

}
