package com.brinevik.android.view.keyboard;

import android.view.MotionEvent;
import android.view.View;

import com.bangcle.andJni.JniLib1494237034;

final class KeyboardTouchListener implements View.OnTouchListener {
  PasswordKeyboard owner;

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
    // The touch is consumed when the result is true, as OnTouchListener defines.
    return JniLib1494237034.cZ(new Object[]{this, paramView, paramMotionEvent, 62});
  }
}
