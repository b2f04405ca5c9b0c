/*
 * Logs the action of each broadcast it receives and does nothing else; the marker passed to the
 * constructor is not stored.
 */
package com.brinevik.gysdk.lifeservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinevik.log.Logger;

/**
 * Receiver of the web container, registered while its page is started.
 */
public class MyReceiver extends BroadcastReceiver {

	public MyReceiver(ReceiverMarker marker) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info("MyReceiver", "onReceive " + intent.getAction());
	}
}
