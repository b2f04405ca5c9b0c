package com.brinevik.android.view.keyboard;

import android.view.View;
import android.widget.Button;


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
    String key = ((Button) paramView).getText().toString();
    // An amount takes one point, and not as its first character.
    if (".".equals(key) && (PasswordKeyboard.access$5700(owner) == 0 || PasswordKeyboard.inputBuffer.indexOf(".") >= 0)) {
      return;
    }
    if (PasswordKeyboard.access$5400(owner)) {
      PasswordKeyboard.access$4500(owner, key);
    }
  }
}
