/*
 * An on-screen password keyboard shown in a bottom-anchored dialog. initViews wires every key to a
 * listener in this package. Character clicks end in appendChar, deletes in deleteChar, and both
 * update a single static buffer together with a character count. Input goes either to the callback
 * (digit mode) or to the focused EditText captured by show(). When randomized, the digit labels
 * are shuffled and the buffer holds layered ciphertext while the field shows asterisks. Every
 * layout, show and hide change is posted to one Handler, so these changes run in post order on the
 * constructing thread.
 */
package com.brinevik.android.view.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Selection;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brinevik.basic.R;

/**
 * 密码键盘.
 */
public class PasswordKeyboard {
    /**
     * True while the letter labels are upper case; ShiftRunnable flips it.
     */
    public boolean shifted = false;
    /** 输入模式. */
    int mode = 1;
    /** Activity. */
    Activity activity;
    /** 根视图. */
    View rootView;
    /**
     * Counts the characters entered. It is kept apart from the buffer because in randomized mode
     * the buffer's length is that of the ciphertext, not the number of characters.
     */
    private int inputLength = 0;
    /**
     * With a cap of 16, the 16th key is taken (count 15 to 16) and the 17th is ignored.
     */
    private int maxLength = 16;
    /**
     * Checked by both the character and the number key listeners before any key is appended.
     */
    private boolean enabled = true;

    /**
     * Indexed like functionButtonIds, so index 1 is the shift key that ShiftRunnable restyles. An
     * id missing from the layout leaves a null entry.
     */
    Button[] functionButtons = new Button[14];
    /**
     * Index i holds the key at the id for digit i. Its label is i, or a shuffled digit when the
     * keys are randomized.
     */
    Button[] numberButtons = new Button[10];
    Button[] letterButtons = new Button[26];

    /**
     * Wired to keyClickListener in initViews, so a sign key types its label.
     */
    private Button[] signButtons = new Button[32];

    /**
     * The spare digit-pad key. UpdateLayoutRunnable sets its label and listener for each layout:
     * it clears input in layouts 2, 7 and 9 and types a point in layout 11.
     */
    Button clearButton;
    /**
     * Hidden in every number layout except layout 0.
     */
    Button changeAbcButton;
    // KeyBoard area
    LinearLayout keyBoardLayout;
    /**
     * UpdateLayoutRunnable shows exactly one of abcPad, signPad and numPad.
     */
    LinearLayout abcPad;
    LinearLayout signPad;

    LinearLayout numPad;

    /**
     * signPadOne and signPadTwo are the two pages of the sign pad, switched by
     * PadClickListener.showSignPad.
     */
    LinearLayout signPadOne;

    LinearLayout signPadTwo;
    private Button signUpButton;
    private Button signDownButton;
    WindowManager windowManager;
    /**
     * Visible only in layout 0.
     */
    View bottomFirstView;
    /**
     * Visible only in layout 0; the number layouts 2, 7, 9 and 11 hide it.
     */
    Button pointButton;

    /**
     * Taken from the focused view in show(); non-digit input is written here.
     */
    private EditText editText;
    /**
     * Shuffles the digit labels, keeps the buffer as layered ciphertext shown as asterisks, and
     * makes layout 3 show letters instead of signs.
     */
    boolean randomized;
    /**
     * appendChar and deleteChar call this without a null check in digit mode, so digit mode relies
     * on a callback being set.
     */
    KeyboardCallback callback;
    /**
     * When true, input is reported to the callback rather than written into editText.
     */
    private boolean digitMode;
    /**
     * A value of "11" routes digits through NumberKeyListener. After randomizing, the values "7",
     * "9", "10" and "11" select the matching layout number.
     */
    String keyboardType;
    /** 键盘dialog. */
    Dialog dialog;
    // 功能按钮
    private int[] functionButtonIds = {R.id.btnBoardCancle, R.id.btnAbcBoardAbcChange, R.id.btnAbcBoardDel,
            R.id.btnAbcBoardChangeNum, R.id.btnAbcBoardSpace, R.id.btnAbcBoardChangeSign, R.id.btnAbcBoardOk,
            R.id.btnNumBoardChangeAbc, R.id.btnNumBoardPoint, R.id.btnNumBoardOk, R.id.btnSignBoardUp,
            R.id.btnSignBoardDown, R.id.btnSignBoardDel, R.id.btnSignBoardBack};
    // 数字0~9
    int[] numberButtonIds = {R.id.key_board_num_zero, R.id.key_board_num_one, R.id.key_board_num_two,
            R.id.key_board_num_three, R.id.key_board_num_four, R.id.key_board_num_five, R.id.key_board_num_six,
            R.id.key_board_num_seven, R.id.key_board_num_eight, R.id.key_board_num_nine};
    // 字母表a~z
    private int[] letterButtonIds = {R.id.key_board_abc_a, R.id.key_board_abc_b, R.id.key_board_abc_c,
            R.id.key_board_abc_d, R.id.key_board_abc_e, R.id.key_board_abc_f, R.id.key_board_abc_g,
            R.id.key_board_abc_h, R.id.key_board_abc_i, R.id.key_board_abc_j, R.id.key_board_abc_k,
            R.id.key_board_abc_l, R.id.key_board_abc_m, R.id.key_board_abc_n, R.id.key_board_abc_o,
            R.id.key_board_abc_p, R.id.key_board_abc_q, R.id.key_board_abc_r, R.id.key_board_abc_s,
            R.id.key_board_abc_t, R.id.key_board_abc_u, R.id.key_board_abc_v, R.id.key_board_abc_w,
            R.id.key_board_abc_x, R.id.key_board_abc_y, R.id.key_board_abc_z};
    // 特殊符号
    private int[] signButtonIds = {R.id.key_pad_sign_1, R.id.key_pad_sign_2, R.id.key_pad_sign_3,
            R.id.key_pad_sign_4, R.id.key_pad_sign_5, R.id.key_pad_sign_6, R.id.key_pad_sign_7, R.id.key_pad_sign_8,
            R.id.key_pad_sign_9, R.id.key_pad_sign_10, R.id.key_pad_sign_11, R.id.key_pad_sign_12,
            R.id.key_pad_sign_13, R.id.key_pad_sign_14, R.id.key_pad_sign_15, R.id.key_pad_sign_16,
            R.id.key_pad_sign_17, R.id.key_pad_sign_18, R.id.key_pad_sign_19, R.id.key_pad_sign_20,
            R.id.key_pad_sign_21, R.id.key_pad_sign_22, R.id.key_pad_sign_23, R.id.key_pad_sign_24,
            R.id.key_pad_sign_25, R.id.key_pad_sign_26, R.id.key_pad_sign_27, R.id.key_pad_sign_28,
            R.id.key_pad_sign_29, R.id.key_pad_sign_30, R.id.key_pad_sign_31, R.id.key_pad_sign_32};

    String[] lowerLetters = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r",
            "s", "t", "u", "v", "w", "x", "y", "z"};
    String[] upperLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Static, so every keyboard instance shares one buffer. In randomized mode each key replaces
     * it with a new StringBuffer, so a reference taken earlier keeps the older value.
     */
    public static StringBuffer inputBuffer = new StringBuffer();
    /**
     * This field is private, so classes outside this file reach it through isLocked and
     * setLocked.
     */
    private boolean locked = false;
    /**
     * Field initializers run before the constructor body, so both listeners exist by the time
     * initViews attaches them.
     */
    View.OnClickListener altClickListener = new NumberKeyListener(this);
    View.OnClickListener keyClickListener = new CharKeyListener(this);
    /**
     * The Handler binds to the looper of the thread that builds the keyboard; every posted
     * runnable runs there in post order.
     */
    Handler handler = new Handler();

    /**
     * Instantiates a new password keyboard.
     * @param activity the activity
     * @param randomized the randomized
     * @param mode the mode
     * @param callback the callback
     * @param digitMode the digit mode
     * @param keyboardType the keyboard type
     */
    public PasswordKeyboard(Activity activity, boolean randomized, int mode, KeyboardCallback callback,
                            boolean digitMode, String keyboardType) {
        this.activity = activity;
        this.randomized = randomized;
        this.keyboardType = keyboardType;
        this.callback = callback;
        this.digitMode = digitMode;
        this.mode = mode;
        // initViews needs activity, and keyboardType is read there, so both are assigned first.
        initViews();
        // The mode layout is posted, so it runs after the constructor has finished and the dialog
        // exists.
        handler.post(new InitModeRunnable(this));

        // 创建dialog
        if (dialog == null) {
            // The inflated root view becomes the dialog's content at full width.
            dialog = new Dialog(activity, R.style.TransparentNoFrameDialogStyle);
            dialog.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Window w = dialog.getWindow();
        w.setWindowAnimations(R.style.bottom_show_dialog_anim_style);
        android.view.WindowManager.LayoutParams lp = w.getAttributes();
        // Full width, wrapped height and bottom gravity place the keyboard along the bottom edge;
        // onWindowAttributesChanged applies these settings to the window.
        lp.width = ViewGroup.LayoutParams.FILL_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        // A touch outside the dialog dismisses it, which KeyboardDismissListener handles.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new KeyboardDismissListener(this));
    }

    /**
     * Static bridge that lets the listeners in this package reach the private appendChar.
     */
    static void appendKey(PasswordKeyboard keyboard, String key) {
        keyboard.appendChar(key);
    }

    /**
     * Append char.
     * @param key the key
     */
    private void appendChar(String key) {
        // Keys past maxLength are dropped silently.
        if (inputLength < maxLength) {
            inputLength++;
            if (digitMode) {
                if (randomized) {
                    // Adds one layer: Base64(AES(old buffer + key)).
                    inputBuffer = KeyboardCipher.appendScrambled(inputBuffer, key);
                } else {
                    inputBuffer.append(key);
                }
                // The callback gets the current buffer and the new count.
                callback.updateDigitNumber(inputBuffer, inputLength);
            } else {
                if (randomized) {
                    inputBuffer = KeyboardCipher.appendScrambled(inputBuffer, key);
                    StringBuffer s = new StringBuffer();
                    // One asterisk per character; the ciphertext goes into the field's tag for the
                    // reader of the value.
                    for (int i = 0; i < inputLength; i++) {
                        s.append("*");
                    }
                    editText.setText(s.toString());
                    editText.setTag(inputBuffer.toString());
                } else {
                    inputBuffer.append(key);
                    editText.setText(inputBuffer.toString());
                }
                // Moves the caret to the end after each change to the text.
                Selection.setSelection(editText.getText(), editText.getText().length());
            }
        }
    }

    static boolean isLocked(PasswordKeyboard keyboard) {
        return keyboard.locked;
    }

    /**
     * Returns the value it stored.
     */
    static boolean setLocked(PasswordKeyboard keyboard, boolean value) {
        keyboard.locked = value;
        return value;
    }

    static EditText getEditText(PasswordKeyboard keyboard) {
        return keyboard.editText;
    }

    /**
     * Sets the layout mode.
     * @param layoutMode the new layout mode
     */
    final void setLayoutMode(int layoutMode) {
        // Posted, so a call made from inside a runnable takes effect only after the runnables
        // already queued.
        handler.post(new UpdateLayoutRunnable(this, layoutMode));
    }

    /**
     * Inits the views.
     */
    private void initViews() {
        // Inflated with no parent; the dialog supplies its layout parameters later.
        rootView = activity.getLayoutInflater().inflate(R.layout.gysdk_key_board_allkeyboard, null);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        // 绑定键盘元素；
        bottomFirstView = rootView.findViewById(R.id.bottomfirstview);
        clearButton = (Button) rootView.findViewById(R.id.btnNum_X);
        // Until a layout replaces its listener, the spare key types its own label like any
        // character key.
        clearButton.setOnClickListener(keyClickListener);
        changeAbcButton = (Button) rootView.findViewById(R.id.btnNumBoardChangeAbc);
        keyBoardLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutKeyBoard);
        abcPad = (LinearLayout) rootView.findViewById(R.id.keypad_abc);
        signPad = (LinearLayout) rootView.findViewById(R.id.key_board_sign);
        pointButton = (Button) rootView.findViewById(R.id.btnNumBoardPoint);
        numPad = (LinearLayout) rootView.findViewById(R.id.keypad_num);
        signPadOne = (LinearLayout) rootView.findViewById(R.id.linearLayoutSignBoardOne);
        signPadTwo = (LinearLayout) rootView.findViewById(R.id.linearLayoutSignBoardTwo);
        signUpButton = (Button) rootView.findViewById(R.id.btnSignBoardUp);
        signDownButton = (Button) rootView.findViewById(R.id.btnSignBoardDown);

        // 绑定键盘按钮事件；
        for (int i = 0; i < functionButtons.length; i++) {
            functionButtons[i] = (Button) rootView.findViewById(functionButtonIds[i]);
            if (null != functionButtons[i]) {
                // Each function key gets its own PadClickListener, and all of them share this
                // keyboard.
                functionButtons[i].setOnClickListener(new PadClickListener(this));
            }
        }
        // Matches the first sign page being shown: up is inactive and down is active.
        signUpButton.setBackgroundResource(R.drawable.key_up_bga);
        signUpButton.setClickable(false);
        signDownButton.setBackgroundResource(R.drawable.key_down_bga3);
        signDownButton.setClickable(true);

        for (int i = 0; i < numberButtons.length; i++) {
            numberButtons[i] = (Button) rootView.findViewById(numberButtonIds[i]);
            if (numberButtons[i] != null) {
                // With type "11", digits go through the one-point rule in NumberKeyListener.
                if (keyboardType != null && keyboardType.equals("11")) {
                    numberButtons[i].setOnClickListener(altClickListener);
                } else {
                    numberButtons[i].setOnClickListener(keyClickListener);
                }
            }
        }

        for (int i = 0; i < letterButtons.length; i++) {
            letterButtons[i] = (Button) rootView.findViewById(letterButtonIds[i]);
            if (letterButtons[i] != null) {
                letterButtons[i].setOnClickListener(keyClickListener);
            }
        }
        for (int i = 0; i < signButtons.length; i++) {
            signButtons[i] = (Button) rootView.findViewById(signButtonIds[i]);
            if (signButtons[i] != null) {
                signButtons[i].setOnClickListener(keyClickListener);
            }
        }

    }

    /**
     * Delete char.
     */
    private void deleteChar() {
        // A delete on empty input does nothing.
        if (inputLength > 0) {
            inputLength--;
            if (digitMode) {
                if (randomized) {
                    // Peels one layer, which leaves exactly the buffer as it was before the last
                    // key.
                    inputBuffer = KeyboardCipher.scrambleBuffer(inputBuffer);
                } else {
                    // Plain mode keeps one buffer character per typed character, so dropping the
                    // last buffer character removes the last key.
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                }
                callback.updateDigitNumber(inputBuffer, inputLength);
            } else {
                if (randomized) {
                    inputBuffer = KeyboardCipher.scrambleBuffer(inputBuffer);
                    StringBuffer s = new StringBuffer();
                    for (int i = 0; i < inputLength; i++) {
                        s.append("*");
                    }
                    editText.setText(s.toString());
                    editText.setTag(inputBuffer.toString());
                } else {
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                    editText.setText(inputBuffer.toString());
                }
                Selection.setSelection(editText.getText(), editText.getText().length());
            }
        }
    }

    /**
     * Update display.
     */
    private void updateDisplay() {
        // Unlike appendChar and deleteChar, this method tolerates a null editText.
        if (digitMode) {
            callback.updateDigitNumber(inputBuffer, inputLength);
        } else if (editText != null) {
            if (randomized) {
                StringBuffer s = new StringBuffer();
                for (int i = 0; i < inputLength; i++) {
                    s.append("*");
                }
                editText.setText(s.toString());
                editText.setTag(inputBuffer.toString());
            } else {
                editText.setText(inputBuffer.toString());
            }
            Selection.setSelection(editText.getText(), editText.getText().length());
        }
    }

    /**
     * Show mode two.
     */
    final void initModeTwo() {
        // The digit pad with the "清 空" key.
        setLayoutMode(2);
    }

    /**
     * Show mode one.
     */
    final void initModeOne() {
        // Two hops: this call posts ShowModeOneRunnable, which then posts the layout-1 change.
        handler.post(new ShowModeOneRunnable(this));
    }

    /**
     * Whether the keys take input.
     */
    static boolean isEnabled(PasswordKeyboard keyboard) {
        return keyboard.enabled;
    }

    /**
     * Show mode three.
     */
    final void initModeThree() {
        // Two hops, ending in layout 3.
        handler.post(new ShowModeThreeRunnable(this));
    }

    static boolean isDigitMode(PasswordKeyboard keyboard) {
        return keyboard.digitMode;
    }

    static int getMaxLength(PasswordKeyboard keyboard) {
        return keyboard.maxLength;
    }

    /**
     * NumberKeyListener uses this to refuse a point as the first character.
     */
    static int getInputLength(PasswordKeyboard keyboard) {
        return keyboard.inputLength;
    }

    static void refreshDisplay(PasswordKeyboard keyboard) {
        keyboard.updateDisplay();
    }

    /**
     * Static bridge used by PadClickListener's delete keys.
     */
    static void deleteKey(PasswordKeyboard keyboard) {
        keyboard.deleteChar();
    }

    static Button getSignUpButton(PasswordKeyboard keyboard) {
        return keyboard.signUpButton;
    }

    static Button getSignDownButton(PasswordKeyboard keyboard) {
        return keyboard.signDownButton;
    }

    /**
     * 重置.
     */
    public void reset() {
        // Clearing the static buffer empties it for every instance; an empty buffer is also the
        // base of the ciphertext layer chain.
        inputBuffer.setLength(0);
        inputLength = 0;
        // Also releases the lock, so the character keys accept input again.
        locked = false;
        updateDisplay();
    }

    /**
     * Sets the input length.
     * @param length the new input length
     */
    public void setInputLength(int length) {
        // Changes only the count, which drives the maxLength gate and the number of asterisks; the
        // buffer is left as it is.
        inputLength = length;
    }

    /**
     * 显示自定义键盘.
     * @param act the act
     * @param dialog true：dialog
     */
    public void show(Activity act, boolean dialog) {
        // The keys write to the field that has the focus when the keyboard opens.
        View focus = act.getWindow().getCurrentFocus();
        // If the focused view is not an EditText, the previously captured field stays the target.
        if (focus instanceof EditText) {
            editText = (EditText) focus;
        }
        if (callback != null) {
            // Runs synchronously, before any of the posted show work.
            callback.preShowKeyboard();
        }
        // Both runnables re-apply the mode layout and show the dialog; only the false branch
        // checks the dialog for null first.
        if (dialog) {
            handler.post(new ShowKeyboardRunnable(this));
        } else {
            handler.post(new ShowKeyboardIfDialogRunnable(this));
        }
    }

    /**
     * 输入按钮随机化.
     * @param b 是否随机：true：随机
     */
    public void setKeysRandomized(boolean b) {
        // The flag is set before the runnable is posted, so the relabelling sees the new value.
        // Characters already in the buffer stay in the format that was in force when they were
        // added.
        randomized = b;
        handler.post(new RandomizeKeysRunnable(this));
    }

    /**
     * 隐藏自定义键盘.
     */
    public void hide() {
        // Posts the hide and reports hideKeyboard to the callback.
        handler.post(new HideKeyboardRunnable(this, true));
    }

    /**
     * Sets the mode.
     * @param mode the new mode
     */
    public void setMode(int mode) {
        // Stores the mode first, so the posted InitModeRunnable reads it.
        this.mode = mode;
        handler.post(new InitModeRunnable(this));
    }

    /**
     * Sets the number highlight.
     * @param highlight the new number highlight
     */
    public void setNumberHighlight(boolean highlight) {
        // Restyles all ten digit keys, either with the selected background or with the normal one.
        if (highlight) {
            for (int i = 0; i < numberButtons.length; i++) {
                numberButtons[i].setBackgroundResource(R.drawable.key_bg_select);
            }
        } else {
            for (int i = 0; i < numberButtons.length; i++) {
                numberButtons[i].setBackgroundResource(R.drawable.key_number_bg);
            }
        }
    }

    /**
     * Dismiss.
     */
    public void dismiss() {
        // Hides without telling the callback.
        handler.post(new HideKeyboardRunnable(this, false));
    }

}
