/*
 * Caches one menu row's child views so that a recycled row is rebound without looking them up
 * again.
 */
package com.brinevik.gysdk.lifeservice.menu;

import android.widget.ImageView;
import android.widget.TextView;

class MenuViewHolder {
    public ImageView arrowImage;
    public ImageView iconImage;
    final MenuAdapter adapter;
    public TextView subtitleText;
    public TextView titleText;

    MenuViewHolder(MenuAdapter menuAdapter) {
        this.adapter = menuAdapter;
    }
}
