/*
 * Reports the device's NFC state to a page callback as a bare number, logging each step.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import android.nfc.NfcAdapter;

import com.brinevik.log.Logger;

class NfcStatusTask implements Runnable {
	final NativePlugin plugin;
	final String callback;

	NfcStatusTask(NativePlugin plugin, String callback) {
		this.plugin = plugin;
		this.callback = callback;
	}

	public void run() {
		NfcAdapter nfcadapter = NfcAdapter.getDefaultAdapter(plugin.activity);
        int status;
        // Codes: 0 when the device has no adapter, 1 when NFC is on, 2 when it is off; an adapter
        // that is off gives callback(2).
        if (nfcadapter == null) {
        	Logger.warn("NativePlugin", "不支持");
        	status = 0;
        } else if (nfcadapter.isEnabled()) {
        	Logger.warn("NativePlugin", "已开启");
        	status = 1;
        } else {
        	Logger.warn("NativePlugin", "未开启");
        	status = 2;
        }
        Logger.warn("NativePlugin", "javascript:" + callback + "(" + status + ")");
        NativePlugin.webView.loadUrl("javascript:" + callback + "(" + status + ")");
	}
}
