/*
 * Wraps the menu rows; getMenuList returns the live list, or null until it is set.
 */
package com.brinevik.gysdk.lifeservice.entity;

import java.util.ArrayList;

/**
 * 菜单列表接口的返回数据
 */
public class Menus {
    private ArrayList<MenuDetailVo> menuList;

    public ArrayList<MenuDetailVo> getMenuList() {
        return menuList;
    }
}
