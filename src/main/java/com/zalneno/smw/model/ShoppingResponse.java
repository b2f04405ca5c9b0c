/*
 * A shopping group's name, icon and goods list, with each good's price and link kept as text.
 */
package com.zalneno.smw.model;

import com.zalneno.smw.service.module.CachedGroupView;

import java.util.List;

/**
 * A shopping group of a channel page: its goods from the shop, under the group's name and icon.
 */
public class ShoppingResponse implements CachedGroupView.ServiceViewStyle {

    public String groupname;
    public String groupicon;
    public List<Goods> goodsList;

    public static class Goods {
        public String goodsName;
        public String goodsPrice;
        public String goodsUrl;
    }

    @Override
    public int getServiceViewStyle() {
        // The style is fixed at 5 and not read from the server, so every shopping group reports
        // the same view style.
        return 5;
    }
}
