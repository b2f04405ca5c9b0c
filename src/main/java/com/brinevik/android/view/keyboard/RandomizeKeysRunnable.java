/*
 * Relabels the ten digit keys, either in order 0 to 9 or in a SecureRandom shuffle. It reattaches
 * their click listener according to keyboardType, then chooses the layout from keyboardType.
 */
package com.brinevik.android.view.keyboard;

import android.widget.Button;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class RandomizeKeysRunnable implements Runnable {
  final PasswordKeyboard owner;

  RandomizeKeysRunnable(PasswordKeyboard keyboard) {
    this.owner = keyboard;
  }

  public void run() {
    // Not randomized: each key shows its own index, so the id for digit i is labelled i.
    if (!this.owner.randomized) {
      for (int i = 0; i < this.owner.numberButtons.length; i++) {
        this.owner.numberButtons[i] = ((Button) this.owner.rootView.findViewById(this.owner.numberButtonIds[i]));
        if (this.owner.numberButtons[i] != null) {
          this.owner.numberButtons[i].setText(i + "");
          if (this.owner.keyboardType != null && this.owner.keyboardType.equals("11")) {
            this.owner.numberButtons[i].setOnClickListener(this.owner.altClickListener);
          } else {
            this.owner.numberButtons[i].setOnClickListener(this.owner.keyClickListener);
          }
        }
      }
    } else {
      // Rejection sampling builds a permutation of 0 to 9. For example, draws of 3, 3, 7 give [3,
      // 7] so far, because the repeated 3 is skipped.
      Random rand = new SecureRandom();
      List<Integer> nums = new ArrayList<Integer>();
      while (nums.size() < 10) {
        int r = rand.nextInt(10);
        if (!nums.contains(r)) {
          nums.add(r);
        }
      }
      for (int i = 0; i < this.owner.numberButtonIds.length; i++) {
        this.owner.numberButtons[i] = (Button) this.owner.rootView.findViewById(this.owner.numberButtonIds[i]);
        // Key i shows nums[i]. Since the listeners type a key's label, the typed digit is the one
        // on screen, not the key's position.
        this.owner.numberButtons[i].setText(nums.get(i) + "");
        if (this.owner.keyboardType != null && this.owner.keyboardType.equals("11")) {
          this.owner.numberButtons[i].setOnClickListener(this.owner.altClickListener);
        } else {
          this.owner.numberButtons[i].setOnClickListener(this.owner.keyClickListener);
        }
      }
    }
    // "9" gives layout 9, "10" gives 10, "7" gives 7, "11" gives 11, and any other value gives 0.
    // UpdateLayoutRunnable has no case for 10, so that layout shows the letter pad.
    if (this.owner.keyboardType != null && this.owner.keyboardType.equals("9")) {
      this.owner.setLayoutMode(9);
    } else {
      if (this.owner.keyboardType != null && this.owner.keyboardType.equals("10")) {
        this.owner.setLayoutMode(10);
      } else {
        if (this.owner.keyboardType != null && this.owner.keyboardType.equals("7")) {
          this.owner.setLayoutMode(7);
        } else {
          if (this.owner.keyboardType != null && this.owner.keyboardType.equals("11")) {
            this.owner.setLayoutMode(11);
          } else {
            this.owner.setLayoutMode(0);
          }
        }
      }
    }
  }
}
