package com.brinevik.android.view.picker.dialog;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1494237034;

/**
 * Holds its owner so the dialog's dismiss event can be forwarded along with this listener.
 */
class DismissListener implements DialogInterface.OnDismissListener {

	final CalendarDialogView owner;

	DismissListener(CalendarDialogView owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		JniLib1494237034.cV(new Object[]{this, dialog, 21});
	}
}
