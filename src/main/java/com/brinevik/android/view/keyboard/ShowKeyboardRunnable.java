/*
 * Same steps as ShowKeyboardIfDialogRunnable, but the dialog is shown without a null check.
 */
package com.brinevik.android.view.keyboard;

import android.view.View;

final class ShowKeyboardRunnable implements Runnable {
  final PasswordKeyboard owner;

  ShowKeyboardRunnable(PasswordKeyboard keyboard) {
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
    // The mode layout is applied by runnables posted above, so it runs after the dialog has been
    // shown.
    this.owner.keyBoardLayout.setVisibility(View.VISIBLE);
    this.owner.rootView.setVisibility(View.VISIBLE);
    this.owner.dialog.show();
  }
}
