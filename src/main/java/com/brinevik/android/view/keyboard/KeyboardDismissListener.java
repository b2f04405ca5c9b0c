/*
 * Handles dialog dismissals that do not pass through HideKeyboardRunnable, such as a touch outside
 * the dialog. In that case it hides the root view and tells the callback.
 */
package com.brinevik.android.view.keyboard;

import android.content.DialogInterface;
import android.view.View;


final class KeyboardDismissListener implements DialogInterface.OnDismissListener {
  final PasswordKeyboard owner;

  KeyboardDismissListener(PasswordKeyboard keyboard) {
    this.owner = keyboard;
  }

  public void onDismiss(DialogInterface dialog) {
    // HideKeyboardRunnable hides the view first; only other dismissals still find it visible.
    if (this.owner.rootView.getVisibility() == View.VISIBLE) {
      this.owner.rootView.setVisibility(View.GONE);
      if (this.owner.callback != null) {
        this.owner.callback.hideKeyboard();
      }
    }
  }
}
