package com.brinevik.android.view.picker.dialog;

import android.view.View;

import com.bangcle.andJni.JniLib1494237034;

/**
 * Click handler tied to one CalendarDialogView; the clicked view is forwarded with this listener.
 */
class NextClickListener implements View.OnClickListener {

    final CalendarDialogView owner;

    NextClickListener(CalendarDialogView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        JniLib1494237034.cV(new Object[]{this, v, 25});
    }
}
