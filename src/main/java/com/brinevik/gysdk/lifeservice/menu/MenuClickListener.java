/*
 * Click handler made for each bound menu row, which reports the row's fixed position to the
 * adapter's presenter.
 */
package com.brinevik.gysdk.lifeservice.menu;

import android.view.View;


class MenuClickListener implements View.OnClickListener {
    final MenuAdapter adapter;
    final int position;

    MenuClickListener(MenuAdapter menuAdapter, int position) {
        this.adapter = menuAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MenuAdapter.getPresenter(adapter).onPageSelected(position);
    }
}
