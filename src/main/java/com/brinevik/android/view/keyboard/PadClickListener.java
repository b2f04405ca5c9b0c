package com.brinevik.android.view.keyboard;

import android.view.View;

import com.bangcle.andJni.JniLib1494237034;

/**
 * Each function key found in the layout gets its own instance.
 */
final class PadClickListener implements View.OnClickListener {
    final PasswordKeyboard owner;

    PadClickListener(PasswordKeyboard paramPaySecurityAbvanceInputWidget) {
        this.owner = paramPaySecurityAbvanceInputWidget;
    }

    @Override
    public void onClick(View v) {
        JniLib1494237034.cV(new Object[]{this, v, 68});
    }

}
