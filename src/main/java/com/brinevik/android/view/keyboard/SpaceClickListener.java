package com.brinevik.android.view.keyboard;

import android.view.View;

import com.bangcle.andJni.JniLib1494237034;

final class SpaceClickListener implements View.OnClickListener {

    /**
     * This holds the runnable that created it, not the keyboard; the keyboard is owner.owner.
     */
    final UpdateLayoutRunnable owner;

    SpaceClickListener(UpdateLayoutRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void onClick(View v) {
        JniLib1494237034.cV(new Object[]{this, v, 64});
    }
}
