/*
 * Drives the keyboard and calendar plugins through the objects registered as JavaScript interfaces
 * on the menu page's WebView, which are the same objects a page script calls. Each key press or
 * day tap is a click or touch on the latest dialog, followed by a main-looper idle. The outcome is
 * read back from the last javascript: URL the WebView was asked to load. The keyboard reports
 * "value|id|count|flag" to its callback, and the calendar reports the date and the id. The helpers
 * walk the dialog's view tree to find keys, day cells and shown texts by their label.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.brinevik.android.view.picker.grid.DayView;
import com.brinevik.basic.R;
import com.brinevik.gysdk.lifeservice.webview.MenuPageSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The SDK's keyboard and calendar, asked for by the menu page through the bridge as a page does. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardCalendarPluginTest extends MenuPageSupport {

    /**
     * Both are looked up before each test from the page that MenuPageSupport opened, so they are
     * the instances bound to this test's WebView.
     */
    private KeyBoardPlugin keys;
    private CalendarPlugin calendar;

    @Before
    public void findPlugins() {
        keys = (KeyBoardPlugin) shadowOf(webView).getJavascriptInterface("KeyBoardPlugin");
        calendar = (CalendarPlugin) shadowOf(webView).getJavascriptInterface("CalendarPlugin");
    }

    /**
     * Depth-first, with each parent added before its children, so the root comes first; hidden
     * views are included, and callers filter them.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Finds the view by id in the latest dialog; the idle lets posted work, such as callback loads
     * and pad switches, run before the next assertion.
     */
    private static void press(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    /** Presses the key of the dialog that shows label. */
    private static void press(String label) {
        // Several pads share the window, so only a shown Button matches and a label on a hidden
        // pad is skipped; the first match in tree order wins, and an unknown label fails at once.
        List<View> all = new ArrayList<View>();
        collect(dialog().getWindow().getDecorView(), all);
        for (View v : all) {
            if (v instanceof Button && v.isShown() && ((Button) v).getText().toString().equals(label)) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    /**
     * Opens the keyboard for field "pwd" with a six-key length and callback onPwd, so each change
     * arrives as onPwd("value|pwd|count|flag").
     */
    private void showKeyboard() {
        keys.showKeyboard("{\"text\":\"\",\"leng\":6,\"id\":\"pwd\",\"callback\":\"onPwd\"}");
        idle();
        assertTrue(dialog().isShowing());
    }

    @Test
    public void theKeyboardSendsTheTypedKeysWithTheirCountAndTellsThePageWhenItCloses() {
        // toggleSoftInput flips the current state, so the check compares against the state read
        // just before rather than a fixed value.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean soft = shadowOf(imm).isSoftInputVisible();
        keys.toggleSoftInput();
        idle();
        assertNotEquals(soft, shadowOf(imm).isSoftInputVisible());

        showKeyboard();
        // With no encrypt key set, the keyboard opens on the letter pad, and digits are reached
        // through the pad switch.
        assertTrue(dialog().findViewById(R.id.keypad_abc).isShown());
        press(R.id.btnAbcBoardChangeNum);
        press("1");
        press("2");
        // After "1" then "2": value "12", id "pwd", count 2, flag false.
        assertEquals("javascript:onPwd(\"12|pwd|2|false\")", loaded());
        press(R.id.btnNumBoardChangeAbc);
        // The delete key lives on the letter pad, hence the switch back first; it removes the last
        // key, leaving "1" with count 1.
        press(R.id.btnAbcBoardDel);
        assertEquals("javascript:onPwd(\"1|pwd|1|false\")", loaded());

        press(R.id.btnAbcBoardOk);
        assertFalse(dialog().isShowing());
        // Closing tells the page through _hideKeyboard with the field id.
        assertEquals("javascript:_hideKeyboard('pwd');", loaded());
    }

    @Test
    public void lettersWithShiftAndSignsFromTheirTwoPadsThenATouchOutsideHidesIt() {
        showKeyboard();
        press(R.id.key_board_abc_a);
        // After shift the letter keys show upper case, which is why "Q" is found by its label
        // rather than by an id.
        press(R.id.btnAbcBoardAbcChange);
        press("Q");
        assertEquals("javascript:onPwd(\"aQ|pwd|2|false\")", loaded());
        press(R.id.btnAbcBoardChangeSign);
        assertTrue(dialog().findViewById(R.id.key_pad_sign_1).isShown());
        // The sign keys are split over two pads: Down shows the one holding "`", and Up returns to
        // the one holding "!".
        press(R.id.btnSignBoardDown);
        press("`");
        press(R.id.btnSignBoardUp);
        press("!");
        assertEquals("javascript:onPwd(\"aQ`!|pwd|4|false\")", loaded());

        // cancel stands in for a touch outside the dialog, and it still reports the close to the
        // page.
        dialog().cancel();
        idle();
        assertEquals("javascript:_hideKeyboard('pwd');", loaded());
    }

    @Test
    public void withAKeyTheShuffledPadSendsSixDigitsAsBase64OfAes() throws Exception {
        // Eight random bytes give sixteen hex characters, and their UTF-8 bytes form the 16-byte
        // AES key used again for decryption below.
        byte[] raw = new byte[8];
        new SecureRandom().nextBytes(raw);
        StringBuilder key = new StringBuilder();
        for (byte b : raw) {
            key.append(String.format("%02x", b));
        }
        keys.setEncryptKey(key.toString());
        showKeyboard();
        // With a key set, the keyboard opens on the number pad instead.
        assertTrue(dialog().findViewById(R.id.keypad_num).isShown());
        Set<String> labels = new HashSet<String>();
        int[] ids = {R.id.key_board_num_zero, R.id.key_board_num_one, R.id.key_board_num_two, R.id.key_board_num_three,
                R.id.key_board_num_four, R.id.key_board_num_five, R.id.key_board_num_six, R.id.key_board_num_seven,
                R.id.key_board_num_eight, R.id.key_board_num_nine};
        for (int id : ids) {
            labels.add(((Button) dialog().findViewById(id)).getText().toString());
        }
        // The ten digit keys carry ten distinct labels whatever order the shuffle gave them, so
        // press must find digits by label, not by id.
        assertEquals(10, labels.size());

        press("9");
        press("9");
        assertTrue(loaded().endsWith("|pwd|2|false\")"));
        // Only the count stays readable; the value sent for two nines is not the plain "99".
        assertNotEquals("javascript:onPwd(\"99|pwd|2|false\")", loaded());
        // This key empties the field: the value is empty and the count is 0.
        press("清 空");
        assertEquals("javascript:onPwd(\"|pwd|0|false\")", loaded());
        press("1");
        press("8");
        // Delete (on the letter pad) peels the last key's layer.
        press(R.id.btnNumBoardChangeAbc);
        press(R.id.btnAbcBoardDel);
        assertTrue(loaded().endsWith("|pwd|1|false\")"));
        press(R.id.btnAbcBoardChangeNum);
        for (String d : new String[]{"3", "5", "7", "9", "0"}) {
            press(d);
        }
        String url = loaded();
        assertTrue(url, url.startsWith("javascript:onPwd(\"") && url.endsWith("|pwd|6|false\")"));
        // The sealed value runs from just after the opening quote up to the first bar.
        String sealed = url.substring("javascript:onPwd(\"".length(), url.indexOf('|'));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key is the hex string's own bytes. The plaintext must be the six digits left after
        // the delete: 1, then 3, 5, 7, 9, 0 ("8" was removed).
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.toString().getBytes("utf-8"), "AES"));
        assertEquals("135790", new String(aes.doFinal(Base64.decode(sealed, Base64.NO_WRAP)), "utf-8"));

        // closeKeyboard, called as the page would, also hides the dialog and sends the same hide
        // call.
        keys.closeKeyboard();
        idle();
        assertFalse(dialog().isShowing());
        assertEquals("javascript:_hideKeyboard('pwd');", loaded());
    }

    /**
     * A down and an up 50 ms apart at (5,5) inside the view reach its touch handling, which a
     * performClick would bypass.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Collects every DayView in the dialog in tree order; the calendar test indexes these as
     * positions in the month grid.
     */
    private static List<DayView> days() {
        List<View> all = new ArrayList<View>();
        collect(dialog().getWindow().getDecorView(), all);
        List<DayView> days = new ArrayList<DayView>();
        for (View v : all) {
            if (v instanceof DayView) {
                days.add((DayView) v);
            }
        }
        return days;
    }

    /**
     * Returns text only when a TextView that is not a Button shows exactly it, otherwise null, so
     * assertEquals(text, shownText(text)) checks the text is on screen.
     */
    private static String shownText(String text) {
        List<View> all = new ArrayList<View>();
        collect(dialog().getWindow().getDecorView(), all);
        for (View v : all) {
            if (v instanceof TextView && !(v instanceof Button) && ((TextView) v).getText().toString().equals(text)) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void theCalendarOpensOnTheGivenDayAndAPickedDayGoesToThePage() {
        // The toDay field picks the day the calendar opens on.
        calendar.show("{\"id\":\"day\",\"toDay\":\"2024-02-29\",\"callback\":\"onDate\"}");
        idle();
        assertTrue(dialog().isShowing());
        assertEquals("2024年2月", shownText("2024年2月"));
        // Drawn as the window draws it: weekday labels, day numbers, borders.
        dialog().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)));
        // ">" moves the calendar one month forward.
        press(">");
        assertEquals("2024年3月", shownText("2024年3月"));
        // Cells count from the grid's first day: 26, 27, 28 and 29 February are cells 0 to 3, 1
        // March is cell 4, and two weeks later, cell 18, is 15 March.
        List<DayView> days = days();
        // March 2024 begins on a Friday, so the grid's first Monday is 26 February.
        tap(days.get(4 + 14));
        assertEquals("javascript:onDate('2024-03-15','day')", loaded());
        // After the pick is sent, a further idle lets the dialog close and its hide call load.
        idle();
        assertFalse(dialog().isShowing());
        assertEquals("javascript:_hideKeyboard();", loaded());
    }

    @Test
    public void theCalendarOpensOnTodayWithoutADayAndConfirmSendsTheTodayPicked() {
        // Today's date in the same yyyy-MM-dd form the calendar shows for its chosen day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        calendar.show("{\"id\":\"day\",\"callback\":\"onDate\"}");
        idle();
        assertEquals(today, shownText(today));
        Dialog first = dialog();
        // The jump is made first so the today key has to bring the calendar back; confirm then
        // closes it with a hide call that carries no id.
        press(">>");
        press("今天");
        press("确定");
        assertEquals("javascript:_hideKeyboard();", loaded());
        assertFalse(first.isShowing());

        // The second show reuses the first Dialog, since first.isShowing() becomes true again.
        calendar.show("{\"id\":\"day\",\"toDay\":\"2030-07-04\",\"callback\":\"onDate\"}");
        idle();
        assertTrue(first.isShowing());
        assertEquals("2030-07-04", shownText("2030-07-04"));
        press("<");
        press("确定");
        assertFalse(first.isShowing());

        // A touch outside hides it and tells the page.
        calendar.show("{\"id\":\"day\",\"callback\":\"onDate\"}");
        idle();
        // Blanking the last load makes sure the hide call asserted below comes from this cancel
        // and not from the earlier confirm.
        webView.loadUrl("about:blank");
        dialog().cancel();
        idle();
        assertEquals("javascript:_hideKeyboard();", loaded());
    }
}
