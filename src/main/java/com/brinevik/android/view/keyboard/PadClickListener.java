/*
 * Dispatches clicks from the function keys by view id. These keys hide the keyboard, toggle shift,
 * delete, type a space or a point, switch layouts and page between the two sign pads.
 */
package com.brinevik.android.view.keyboard;

import android.view.View;

import com.brinevik.basic.R;


final class PadClickListener implements View.OnClickListener {
    final PasswordKeyboard owner;

    PadClickListener(PasswordKeyboard keyboard) {
        this.owner = keyboard;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel and both OK keys post a hide that also reports hideKeyboard to the callback.
            case R.id.btnBoardCancle:
            case R.id.btnAbcBoardOk:
            case R.id.btnNumBoardOk:
                owner.hide();
                break;
            case R.id.btnAbcBoardAbcChange:
                // The shift toggle is posted, so it runs after any pending layout change.
                owner.handler.post(new ShiftRunnable(owner));
                break;
            case R.id.btnAbcBoardDel:
            case R.id.btnSignBoardDel:
                // Deletes go straight to deleteChar, with no enabled or locked check.
                PasswordKeyboard.deleteKey(owner);
                break;
            case R.id.btnAbcBoardChangeNum:
                // Layout 0 is the digit pad with a point key and a switch back to letters.
                owner.setLayoutMode(0);
                break;
            case R.id.btnAbcBoardSpace:
                // A space is appended directly, skipping the enabled and locked checks that the
                // character keys make.
                PasswordKeyboard.appendKey(owner, " ");
                break;
            case R.id.btnAbcBoardChangeSign:
                // Layout 3 shows the sign pad, or the letter pad when the keys are randomized.
                owner.setLayoutMode(3);
                break;
            case R.id.btnNumBoardChangeAbc:
            case R.id.btnSignBoardBack:
                owner.setLayoutMode(1);
                break;
            case R.id.btnNumBoardPoint:
                // This path bypasses NumberKeyListener's one-point rule.
                PasswordKeyboard.appendKey(owner, ".");
                break;
            case R.id.btnSignBoardUp:
                showSignPad(true);
                break;
            case R.id.btnSignBoardDown:
                showSignPad(false);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the first or the second sign pad; the key that leads to the pad on show is the one
     * that can be pressed.
     */
    private void showSignPad(boolean first) {
        // Passing true gives the same state that initViews sets up: the up key greyed out and the
        // down key active.
        owner.signPadOne.setVisibility(first ? View.VISIBLE : View.GONE);
        owner.signPadTwo.setVisibility(first ? View.GONE : View.VISIBLE);
        PasswordKeyboard.getSignUpButton(owner).setBackgroundResource(first ? R.drawable.key_up_bga : R.drawable.key_up_bga3);
        PasswordKeyboard.getSignUpButton(owner).setClickable(!first);
        PasswordKeyboard.getSignDownButton(owner).setBackgroundResource(first ? R.drawable.key_down_bga3 : R.drawable.key_down_bga);
        PasswordKeyboard.getSignDownButton(owner).setClickable(first);
    }

}
