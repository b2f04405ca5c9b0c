/*
 * Orders MenuDetailVo items by MENU_SORT parsed as an integer, so sort values 3 and 10 put 3
 * first, where a string comparison would put 10 first.
 */
package com.brinevik.gysdk.lifeservice.menu;

import com.brinevik.gysdk.lifeservice.entity.MenuDetailVo;

import java.util.Comparator;

public class MenuComparator implements Comparator {
    final MenuManager manager;

    public MenuComparator(MenuManager menuManager) {
        this.manager = menuManager;
    }

    // 按 MENU_SORT 数值升序
    public int compareMenus(MenuDetailVo menu0, MenuDetailVo menu1) {
        return Integer.parseInt(menu0.getMENU_SORT()) - Integer.parseInt(menu1.getMENU_SORT());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareMenus((MenuDetailVo) o1, (MenuDetailVo) o2);
    }

}
