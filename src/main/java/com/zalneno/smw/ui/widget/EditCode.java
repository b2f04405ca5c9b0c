package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The SMS code input: six one-digit cells; a digit moves the cursor on, delete on an empty cell
 * moves it back.
 */
public class EditCode extends LinearLayout {

    private static final int LENGTH = 6;

    private final EditText[] cells = new EditText[LENGTH];

    public EditCode(Context context) {
        this(context, null);
    }

    public EditCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            final int index = i;
            EditText cell = new EditText(context);
            cell.setGravity(Gravity.CENTER);
            cell.setInputType(InputType.TYPE_CLASS_NUMBER);
            cell.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            cell.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0 && index < LENGTH - 1) {
                        cells[index + 1].requestFocus();
                    }
                }
            });
            cell.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && cells[index].length() == 0 && index > 0) {
                        cells[index - 1].setText("");
                        cells[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            cells[i] = cell;
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** The digits entered so far, in order. */
    public String getVerificationCode() {
        StringBuilder sb = new StringBuilder();
        for (EditText cell : cells) {
            sb.append(cell.getText());
        }
        return sb.toString();
    }

    /** Puts the cursor in the last cell, to correct the code from its end. */
    public void setLastCursor() {
        EditText last = cells[LENGTH - 1];
        last.requestFocus();
        last.setSelection(last.length());
    }

    public void clearFocusAll() {
        for (EditText cell : cells) {
            cell.clearFocus();
        }
    }
}
