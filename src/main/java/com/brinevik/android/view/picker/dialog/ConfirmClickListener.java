package com.brinevik.android.view.picker.dialog;

import android.view.View;

import com.bangcle.andJni.JniLib1494237034;

/**
 * Click handler tied to one CalendarDialogView; the clicked view is forwarded with this listener.
 */
class ConfirmClickListener implements View.OnClickListener {

	final CalendarDialogView owner;

	ConfirmClickListener(CalendarDialogView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		JniLib1494237034.cV(new Object[]{this, v, 27});
	}
}
