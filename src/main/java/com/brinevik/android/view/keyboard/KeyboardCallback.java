/*
 * Events the keyboard reports to its user: before it shows, after each change to digit-mode input,
 * and when it hides.
 */
package com.brinevik.android.view.keyboard;

public interface KeyboardCallback
{
  public abstract void preShowKeyboard();

  /**
   * Receives the shared input buffer, which holds ciphertext when the keys are randomized, and the
   * number of characters entered.
   */
  public abstract void updateDigitNumber(StringBuffer buffer, int count);

  public abstract void hideKeyboard();
}
