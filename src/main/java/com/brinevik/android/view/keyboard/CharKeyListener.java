package com.brinevik.android.view.keyboard;

import android.view.View;

import com.bangcle.andJni.JniLib1494237034;

/**
* key click listener
*/
final class CharKeyListener
  implements View.OnClickListener
{
  /**
   * Shared by the letter, sign and clear keys, and by the digit keys unless keyboardType is "11".
   */
  final PasswordKeyboard owner;

  CharKeyListener(PasswordKeyboard paramPaySecurityAbvanceInputWidget)
  {
    owner = paramPaySecurityAbvanceInputWidget;
  }

  public void onClick(View paramView)
  {
   JniLib1494237034.cV(new Object[]{this, paramView, 67});
  }
}
