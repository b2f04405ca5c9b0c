package com.brinevik.android.view.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brinevik.basic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordKeyboardTest {

    private Activity activity;
    private String digits;
    private int count = -1;
    private int hidden;

    private final KeyboardCallback callback = new KeyboardCallback() {
        public void preShowKeyboard() {
        }

        public void updateDigitNumber(StringBuffer buffer, int n) {
            digits = buffer.toString();
            count = n;
        }

        public void hideKeyboard() {
            hidden++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PasswordKeyboard.inputBuffer.setLength(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PasswordKeyboard open(boolean randomized, int mode, boolean digitMode) {
        PasswordKeyboard keyboard = new PasswordKeyboard(activity, false, mode, callback, digitMode, "0");
        if (randomized) {
            keyboard.setKeysRandomized(true);
        }
        keyboard.show(activity, true);
        idle();
        assertTrue(keyboard.dialog.isShowing());
        return keyboard;
    }

    private Button key(PasswordKeyboard keyboard, int id) {
        return (Button) keyboard.rootView.findViewById(id);
    }

    /** Presses the digit key that shows the label d. */
    private void press(PasswordKeyboard keyboard, String d) {
        for (Button b : keyboard.numberButtons) {
            if (b.getText().toString().equals(d)) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no key " + d);
    }

    @Test
    public void lettersWithShiftSpaceSignsOnTwoPadsAndPoint() {
        PasswordKeyboard keyboard = open(false, 1, true);
        assertEquals(View.VISIBLE, keyboard.abcPad.getVisibility());
        key(keyboard, R.id.key_board_abc_a).performClick();
        key(keyboard, R.id.btnAbcBoardAbcChange).performClick();
        idle();
        assertEquals("Q", key(keyboard, R.id.key_board_abc_q).getText().toString());
        key(keyboard, R.id.key_board_abc_q).performClick();
        key(keyboard, R.id.btnAbcBoardSpace).performClick();
        assertEquals("aQ ", digits);
        key(keyboard, R.id.btnAbcBoardDel).performClick();
        assertEquals(2, count);

        key(keyboard, R.id.btnAbcBoardChangeSign).performClick();
        idle();
        assertEquals(View.VISIBLE, keyboard.signPad.getVisibility());
        assertEquals(View.GONE, keyboard.abcPad.getVisibility());
        assertFalse(key(keyboard, R.id.btnSignBoardUp).isClickable());
        key(keyboard, R.id.btnSignBoardDown).performClick();
        assertEquals(View.GONE, keyboard.signPadOne.getVisibility());
        assertEquals(View.VISIBLE, keyboard.signPadTwo.getVisibility());
        assertTrue(key(keyboard, R.id.btnSignBoardUp).isClickable());
        assertFalse(key(keyboard, R.id.btnSignBoardDown).isClickable());
        key(keyboard, R.id.key_pad_sign_32).performClick();
        key(keyboard, R.id.btnSignBoardUp).performClick();
        assertEquals(View.VISIBLE, keyboard.signPadOne.getVisibility());
        key(keyboard, R.id.key_pad_sign_1).performClick();
        assertEquals("aQ`!", digits);
        key(keyboard, R.id.btnSignBoardDel).performClick();
        assertEquals("aQ`", digits);

        key(keyboard, R.id.btnSignBoardBack).performClick();
        key(keyboard, R.id.btnAbcBoardChangeNum).performClick();
        idle();
        assertEquals(View.VISIBLE, keyboard.numPad.getVisibility());
        assertEquals(View.VISIBLE, keyboard.pointButton.getVisibility());
        keyboard.pointButton.performClick();
        press(keyboard, "7");
        assertEquals("aQ`.7", digits);
    }

    @Test
    public void aTouchOutsideTellsTheCallbackAndDismissDoesNot() {
        PasswordKeyboard keyboard = open(false, 1, true);
        keyboard.dialog.cancel();
        idle();
        assertEquals(View.GONE, keyboard.rootView.getVisibility());
        assertEquals(1, hidden);

        keyboard.show(activity, true);
        idle();
        keyboard.dismiss();
        idle();
        assertFalse(keyboard.dialog.isShowing());
        assertEquals(1, hidden);
    }

    @Test
    public void withoutDigitModeTheKeysWriteToTheFocusedField() {
        EditText field = new EditText(activity);
        activity.setContentView(field);
        idle();
        assertTrue(field.requestFocus());
        PasswordKeyboard keyboard = open(false, 1, false);
        key(keyboard, R.id.key_board_abc_x).performClick();
        key(keyboard, R.id.key_board_abc_y).performClick();
        assertEquals("xy", field.getText().toString());

        keyboard.reset();
        keyboard.setKeysRandomized(true);
        idle();
        press(keyboard, "4");
        press(keyboard, "2");
        assertEquals("**", field.getText().toString());
        assertEquals("42", KeyboardCipher.decodeDigits((String) field.getTag()).toString());
        key(keyboard, R.id.btnAbcBoardDel).performClick();
        assertEquals("*", field.getText().toString());
        assertEquals("4", KeyboardCipher.decodeDigits((String) field.getTag()).toString());
    }
}
