package com.brinevik.gysdk.lifeservice.menu;

import android.view.View;


/**
 * Click handler bound to one adapter and one row position, both fixed at construction.
 */
class MenuClickListener implements View.OnClickListener {
    final MenuAdapter adapter;
    final int position;

    MenuClickListener(MenuAdapter menuAdapter, int i) {
        this.adapter = menuAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        MenuAdapter.access$3900(adapter).onPageSelected(position);
    }
}
