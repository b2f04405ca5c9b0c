/*
 * Toggles the letter keys between lower and upper case. It relabels each key from its current text
 * and restyles the shift key, which is functionButtons[1] in the order of functionButtonIds.
 */
package com.brinevik.android.view.keyboard;

import com.brinevik.basic.R;

final class ShiftRunnable implements Runnable {
  final PasswordKeyboard owner;

  ShiftRunnable(PasswordKeyboard keyboard) {
    this.owner = keyboard;
  }

  public void run() {
    if (this.owner.shifted) {
      this.owner.shifted = false;
      for (int i = 0; i < this.owner.letterButtons.length; i++) {
        // Case is converted from each key's current label, so the labels stay in their positions;
        // only letterButtons change, and sign keys keep their labels.
        this.owner.letterButtons[i].setText(this.owner.letterButtons[i].getText().toString().toLowerCase());
      }
      // A different drawable marks the shift state: key_shift_bg for off, key_shift_bg2 for on.
      this.owner.functionButtons[1].setBackgroundResource(R.drawable.key_shift_bg);
      return;
    }
    this.owner.shifted = true;
    for (int i = 0; i < this.owner.letterButtons.length; i++) {
      this.owner.letterButtons[i].setText(this.owner.letterButtons[i].getText().toString().toUpperCase());
    }
    this.owner.functionButtons[1].setBackgroundResource(R.drawable.key_shift_bg2);
  }
}
