package com.zalneno.smw.model;

import com.zalneno.smw.service.module.CachedGroupView;

/**
 * A shopping group of a channel page: its goods from the shop, under the group's name and icon.
 */
public class ShoppingResponse implements CachedGroupView.ServiceViewStyle {

    public String groupname;
    public String groupicon;

    @Override
    public int getServiceViewStyle() {
        return 5;
    }
}
