package com.brinevik.gysdk.lifeservice.menu;

import android.view.View;

import com.bangcle.andJni.JniLib1494237034;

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

    // 方法体由加固后的原生库执行
    @Override
    public void onClick(View v) {
        JniLib1494237034.cV(new Object[]{this, v, 298});
    }
}
