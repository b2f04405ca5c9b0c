package com.brinevik.android.view.keyboard;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1494237034;

final class KeyboardDismissListener implements DialogInterface.OnDismissListener {
  final PasswordKeyboard owner;

  KeyboardDismissListener(PasswordKeyboard paramPaySecurityAbvanceInputWidget) {
    this.owner = paramPaySecurityAbvanceInputWidget;
  }

  /**
   * Runs on every dismissal, including one caused by a touch outside the dialog.
   */
  public void onDismiss(DialogInterface paramDialogInterface) {

    JniLib1494237034.cV(new Object[]{this, paramDialogInterface, 65});
  }
}
