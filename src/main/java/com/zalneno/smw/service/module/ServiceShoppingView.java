/*
 * Fills a shopping group from a ShoppingResponse: the group's name and icon become the title, then
 * each goods item gets one row with its name and price. A tap starts PluginActivity, passing the
 * goods' URL and name as the "url" and "title" extras.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalneno.smw.model.ShoppingResponse;
import com.zalneno.smw.ui.activity.PluginActivity;

/**
 * A shopping group (style 5): the shop's goods with their prices under the group's name; a tap
 * opens the goods' page.
 */
public class ServiceShoppingView extends ServiceListGroupView {

    public ServiceShoppingView(Context context, String from) {
        super(context, from);
    }

    public ServiceShoppingView(View root, String from) {
        super(root, from);
    }

    @Override
    public void fillData(Object data, int screenwidth) {
        ShoppingResponse shopping = (ShoppingResponse) data;
        setTitle(shopping.groupname, shopping.groupicon);
        // With no goods list, only the title is shown.
        if (shopping.goodsList == null) {
            return;
        }
        for (final ShoppingResponse.Goods goods : shopping.goodsList) {
            // The price is prefixed with the yuan sign, so goodsPrice 9.9 shows as ¥9.9. The
            // middle text is left null.
            addRow(goods.goodsName, null, "¥" + goods.goodsPrice, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started from the view's context field rather than from v. goods is final, so
                    // each row opens its own item.
                    Intent i = new Intent(context, PluginActivity.class);
                    i.putExtra("url", goods.goodsUrl);
                    i.putExtra("title", goods.goodsName);
                    context.startActivity(i);
                }
            });
        }
    }
}
