/*
 * Applies a numbered layout to the keyboard. It first hides the three pads, then each branch shows
 * exactly one of them and sets up the spare digit-pad key and the keys near it. Layout 0 shows the
 * number pad with a point key and a letters switch. Layout 1 and any number without a case, such
 * as 10, show letters. Layouts 2, 7 and 9 show the number pad with a key that clears the input,
 * layout 11 the number pad with a point key, and layout 3 signs.
 */
package com.brinevik.android.view.keyboard;

import android.view.View;

import com.brinevik.basic.R;

final class UpdateLayoutRunnable implements Runnable {
  final PasswordKeyboard owner;
  final int mode;

  UpdateLayoutRunnable(PasswordKeyboard keyboard, int mode) {
    this.owner = keyboard;
    this.mode = mode;
  }

  public void run() {
    // Hiding all three pads first means no earlier layout stays on screen.
    this.owner.abcPad.setVisibility(View.GONE);
    this.owner.signPad.setVisibility(View.GONE);
    this.owner.numPad.setVisibility(View.GONE);
    if (this.mode == 0) {
      this.owner.numPad.setVisibility(View.VISIBLE);
      this.owner.bottomFirstView.setVisibility(View.VISIBLE);
      this.owner.pointButton.setVisibility(View.VISIBLE);
      // The spare key keeps the label and listener that an earlier layout gave it; here it is only
      // hidden.
      this.owner.clearButton.setVisibility(View.GONE);
      this.owner.changeAbcButton.setVisibility(View.VISIBLE);
      return;
    }
    if (this.mode == 1) {
        this.owner.abcPad.setVisibility(View.VISIBLE);
        return;
      }
      if (this.mode == 2) {
        this.owner.numPad.setVisibility(View.VISIBLE);
        this.owner.bottomFirstView.setVisibility(View.GONE);
        this.owner.pointButton.setVisibility(View.GONE);
        this.owner.clearButton.setVisibility(View.VISIBLE);
        this.owner.changeAbcButton.setVisibility(View.GONE);
        // Listener, text, colour and background are all reset so that none of them leak in from
        // layout 11, which turns this key into a point key.
        this.owner.clearButton.setClickable(true);
        this.owner.clearButton.setText("清 空");
        this.owner.clearButton.setTextColor(this.owner.activity.getResources().getColor(R.color.white));
        this.owner.clearButton.setBackgroundResource(R.drawable.key_changenum_bg_select);
        this.owner.clearButton.setOnClickListener(new ClearClickListener(this));
        return;
      }
      if (this.mode == 3) {
          // With randomized keys the sign pad is never shown; the letter pad is shown instead.
          if (!this.owner.randomized) {
            this.owner.signPad.setVisibility(View.VISIBLE);
            return;
          }
          this.owner.abcPad.setVisibility(View.VISIBLE);
          return;
        }
        // Looks like layout 2, but the clear key gets SpaceClickListener, which also calls reset.
        if ((mode == 9) || (mode == 7))
        {
          this.owner.numPad.setVisibility(View.VISIBLE);
          this.owner.bottomFirstView.setVisibility(View.GONE);
          this.owner.pointButton.setVisibility(View.GONE);
          this.owner.clearButton.setVisibility(View.VISIBLE);
          this.owner.clearButton.setText("清 空");
          this.owner.clearButton.setTextColor(this.owner.activity.getResources().getColor(R.color.white));
          this.owner.clearButton.setClickable(true);
          this.owner.clearButton.setBackgroundResource(R.drawable.key_changenum_bg_select);
          this.owner.clearButton.setOnClickListener(new SpaceClickListener(this));
          this.owner.changeAbcButton.setVisibility(View.GONE);
          return;
        }
        if (mode == 11)
        {
          this.owner.numPad.setVisibility(View.VISIBLE);
          this.owner.bottomFirstView.setVisibility(View.GONE);
          this.owner.pointButton.setVisibility(View.GONE);
          this.owner.changeAbcButton.setVisibility(View.GONE);
          this.owner.clearButton.setVisibility(View.VISIBLE);
          // The spare key becomes a second point key, handled by NumberKeyListener, so the
          // one-point rule applies to it.
          this.owner.clearButton.setText(".");
          this.owner.clearButton.setTextColor(this.owner.activity.getResources().getColor(R.color.black));
          this.owner.clearButton.setClickable(true);
          this.owner.clearButton.setBackgroundResource(R.drawable.key_bg_select);
          this.owner.clearButton.setOnClickListener(this.owner.altClickListener);
          return;
        }
        // Unknown layout numbers fall back to the letter pad.
        this.owner.abcPad.setVisibility(View.VISIBLE);
        return ;

  }
}
