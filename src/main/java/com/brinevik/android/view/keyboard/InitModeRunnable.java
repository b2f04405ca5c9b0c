/*
 * Maps the keyboard's mode to a layout. Modes 1 and any unknown value lead to layout 1, mode 2 to
 * layout 2 and mode 3 to layout 3, and each is applied later through further posted runnables.
 */
package com.brinevik.android.view.keyboard;

final class InitModeRunnable implements Runnable {
  final PasswordKeyboard owner;

  InitModeRunnable(PasswordKeyboard keyboard) {
    this.owner = keyboard;
  }

  public void run() {
    if (this.owner.mode == 1) {
      this.owner.initModeOne();
    } else {
      if (this.owner.mode == 2) {
        this.owner.initModeTwo();
      } else {
        if (this.owner.mode == 3) {
          this.owner.initModeThree();
        } else {
          this.owner.initModeOne();
        }
      }
    }
  }
}
