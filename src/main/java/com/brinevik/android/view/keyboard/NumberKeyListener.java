/*
 * Click handler for digit keys and for the point key when keyboardType is "11". It enforces the
 * amount rule for points and then appends the key's label.
 */
package com.brinevik.android.view.keyboard;

import android.view.View;
import android.widget.Button;


final class NumberKeyListener
  implements View.OnClickListener
{
  final PasswordKeyboard owner;

  NumberKeyListener(PasswordKeyboard keyboard)
  {
    this.owner = keyboard;
  }

  public void onClick(View view)
  {
    String key = ((Button) view).getText().toString();
    // An amount takes one point, and not as its first character.
    if (".".equals(key) && (PasswordKeyboard.getInputLength(owner) == 0 || PasswordKeyboard.inputBuffer.indexOf(".") >= 0)) {
      // For example, a point is dropped when the input is empty or already holds "12."; after "12"
      // it is appended.
      return;
    }
    // Unlike CharKeyListener, this handler does not check the locked flag.
    if (PasswordKeyboard.isEnabled(owner)) {
      PasswordKeyboard.appendKey(owner, key);
    }
  }
}
