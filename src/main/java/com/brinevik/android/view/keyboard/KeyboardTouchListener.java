package com.brinevik.android.view.keyboard;

import android.view.MotionEvent;
import android.view.View;


final class KeyboardTouchListener implements View.OnTouchListener {
  PasswordKeyboard owner;

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // The touch is consumed when the result is true, as OnTouchListener defines.
    // Nothing consumes the touch; the view handles it as usual.
    return false;
  }
}
