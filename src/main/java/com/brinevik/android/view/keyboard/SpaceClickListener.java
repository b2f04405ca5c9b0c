package com.brinevik.android.view.keyboard;

import android.view.View;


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
        // The key is labelled "清 空": it clears the input.
        this.owner.owner.reset();
    }
}
