package com.brinevik.android.view.keyboard;

import android.view.View;

import com.bangcle.andJni.JniLib1494237034;

/**
 * Bound to the digit keys when keyboardType is "11", and in layout mode 11 to the "." key.
 */
final class NumberKeyListener
  implements View.OnClickListener
{
  final PasswordKeyboard owner;

  NumberKeyListener(PasswordKeyboard paramPaySecurityAbvanceInputWidget)
  {
    this.owner = paramPaySecurityAbvanceInputWidget;
  }

  public void onClick(View paramView)
  {
    JniLib1494237034.cV(new Object[]{this, paramView, 66});

  }
}
