/*
 * Posted by initModeOne; it selects layout 1, the letter pad.
 */
package com.brinevik.android.view.keyboard;

final class ShowModeOneRunnable implements Runnable {
  final PasswordKeyboard owner;

  ShowModeOneRunnable(PasswordKeyboard keyboard) {
    this.owner = keyboard;
  }

  public void run() {
    this.owner.setLayoutMode(1);
  }
}
