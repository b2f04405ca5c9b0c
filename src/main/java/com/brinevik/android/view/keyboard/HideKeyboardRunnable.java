/*
 * Hides the keyboard on the handler's thread. It hides the root view, then dismisses the dialog,
 * then tells the callback if hideKeyboard is set.
 */
package com.brinevik.android.view.keyboard;

import android.view.View;

final class HideKeyboardRunnable implements Runnable {
  final PasswordKeyboard owner;
  final boolean hideKeyboard;

  HideKeyboardRunnable(PasswordKeyboard keyboard, boolean hideKeyboard) {
    this.owner = keyboard;
    this.hideKeyboard = hideKeyboard;
  }

  public void run() {
    // The view is set to GONE before the dialog is dismissed, so KeyboardDismissListener finds it
    // hidden and skips its own callback. As a result hide() reports hideKeyboard once and
    // dismiss() does not report it at all.
    this.owner.rootView.setVisibility(View.GONE);
    if (owner.dialog != null) {
      owner.dialog.dismiss();
    }
    if ((this.hideKeyboard) && (this.owner.callback != null)) {
      this.owner.callback.hideKeyboard();
    }
  }
}
