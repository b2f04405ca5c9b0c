package com.brinevik.android.view.picker.dialog;

import android.os.Handler;
import android.os.Message;

import com.bangcle.andJni.JniLib1494237034;

/**
 * Messages are handled on the Looper of the thread that constructed the owner.
 */
class CalendarHandler extends Handler {

	final CalendarDialogView owner;

	CalendarHandler(CalendarDialogView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		JniLib1494237034.cV(new Object[]{this, msg, 22});
	}
}
