/*
 * Posted by initModeThree; it selects layout 3, which shows signs, or letters when the keys are
 * randomized.
 */
package com.brinevik.android.view.keyboard;

final class ShowModeThreeRunnable implements Runnable {
  final PasswordKeyboard owner;

  ShowModeThreeRunnable(PasswordKeyboard keyboard) {
    this.owner = keyboard;
  }

  public void run() {
    this.owner.setLayoutMode(3);
  }
}
