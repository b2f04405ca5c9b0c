/*
 * Shows a string resource to the user as a long-duration Toast.
 */
package com.brinevik.guard;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class MessageUtils {

	public static void showMessage(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}
