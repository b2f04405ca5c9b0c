/*
 * Click handler for character keys. It appends the pressed button's label to the keyboard's input,
 * but only while the keyboard is enabled and not locked.
 */
package com.brinevik.android.view.keyboard;

import android.view.View;
import android.widget.Button;


/**
* key click listener
*/
final class CharKeyListener
  implements View.OnClickListener
{
  final PasswordKeyboard owner;

  CharKeyListener(PasswordKeyboard keyboard)
  {
    owner = keyboard;
  }

  public void onClick(View view)
  {
    if (PasswordKeyboard.isEnabled(owner) && !PasswordKeyboard.isLocked(owner)) {
      // The label is read at click time, so shifted letters and shuffled digits are entered
      // exactly as they are shown.
      PasswordKeyboard.appendKey(owner, ((Button) view).getText().toString());
    }
  }
}
