/*
 * Flips the system soft keyboard: toggleSoftInput shows it when hidden and hides it when shown,
 * and the HIDE_NOT_ALWAYS flag leaves a forced keyboard up.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ToggleKeyboardTask implements Runnable {
	final KeyBoardPlugin plugin;

	ToggleKeyboardTask(KeyBoardPlugin plugin) {
		this.plugin = plugin;
	}

	public void run() {
		InputMethodManager imManager = (InputMethodManager)plugin.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
