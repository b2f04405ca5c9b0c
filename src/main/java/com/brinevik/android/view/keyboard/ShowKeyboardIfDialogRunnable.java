/*
 * Re-applies the mode's layout, makes the keyboard visible and shows the dialog if one exists.
 */
package com.brinevik.android.view.keyboard;

import android.view.View;

final class ShowKeyboardIfDialogRunnable implements Runnable {
  final PasswordKeyboard owner;

  ShowKeyboardIfDialogRunnable(PasswordKeyboard keyboard) {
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
    // The init calls above only post further runnables, so the layout switch lands after the
    // dialog is already showing.
    this.owner.keyBoardLayout.setVisibility(View.VISIBLE);
    this.owner.rootView.setVisibility(View.VISIBLE);
    if (this.owner.dialog != null) {
      this.owner.dialog.show();
    }
  }
}
