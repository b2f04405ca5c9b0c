package com.brinevik.android.view.picker.dialog;

import android.os.Handler;
import android.os.Message;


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
		// No message is sent to this handler.
		super.handleMessage(msg);
	}
}
