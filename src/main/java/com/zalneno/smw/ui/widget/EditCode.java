/*
 * Builds six numeric EditText cells of equal width, each limited to one character, and reads the
 * code by joining their texts. A watcher on each cell moves focus to the next cell once it holds a
 * digit. setLastCursor and clearFocusAll let the host move focus.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 验证码输入框: six one-digit cells; typing a digit moves on to the next cell.
 */
public class EditCode extends LinearLayout {

    private final EditText[] cells = new EditText[6];

    public EditCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < cells.length; i++) {
            final EditText cell = new EditText(context);
            cell.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The one-character length filter refuses a second character, so each cell holds at
            // most one digit.
            cell.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            // Captured anew on each pass, so each watcher knows its own following cell.
            final int next = i + 1;
            cell.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The last cell has no next cell (next is 6), so focus stays there. Deleting a
                    // digit leaves length 0, and focus does not move back.
                    if (s.length() == 1 && next < cells.length) {
                        cells[next].requestFocus();
                    }
                }
            });
            cells[i] = cell;
            // Zero width with weight 1 splits the row evenly among the cells.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public String getVerificationCode() {
        StringBuilder code = new StringBuilder();
        for (EditText cell : cells) {
            // Empty cells add nothing, so a partly filled code comes back shorter: cells "1", "2"
            // and four empty ones give "12".
            code.append(cell.getText());
        }
        return code.toString();
    }

    /** Puts the cursor in the last cell, to delete from there. */
    public void setLastCursor() {
        cells[cells.length - 1].requestFocus();
    }

    public void clearFocusAll() {
        for (EditText cell : cells) {
            cell.clearFocus();
        }
    }
}
