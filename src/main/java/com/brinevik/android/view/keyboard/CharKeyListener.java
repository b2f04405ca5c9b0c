package com.brinevik.android.view.keyboard;

import android.view.View;
import android.widget.Button;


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
    if (PasswordKeyboard.access$5400(owner) && !PasswordKeyboard.access$4600(owner)) {
      PasswordKeyboard.access$4500(owner, ((Button) paramView).getText().toString());
    }
  }
}
