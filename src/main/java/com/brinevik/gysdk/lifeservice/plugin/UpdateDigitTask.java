/*
 * Sends the keyboard's current digits to the page callback in the form value|fieldId|count|false.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import com.brinevik.android.view.keyboard.KeyboardCipher;
import com.brinevik.log.Logger;
import com.brinevik.mbank.util.security.AesUtil;
import com.brinevik.mbank.util.security.Base64Util;

class UpdateDigitTask implements Runnable {
	final KeyBoardPlugin plugin;
	final int count;
	final StringBuffer digits;

	UpdateDigitTask(KeyBoardPlugin plugin, int count, StringBuffer digits) {
		this.plugin = plugin;
		this.count = count;
		this.digits = digits;
	}

	public void run() {
		String uri = null;
        // Only an encrypted keyboard at count 6 sends ciphertext: the digits are decoded by
        // KeyboardCipher, AES-encrypted with the plugin key as UTF-8 bytes, then Base64 encoded.
        if(plugin.encrypted && count == 6){
        	try {
				uri = "javascript:"+ plugin.callbackName+"(\""+ Base64Util.encode(AesUtil.encrypt(KeyboardCipher.decodeDigits(digits.toString()).toString().getBytes("utf-8"), plugin.key.getBytes("utf-8")))+"|"+ plugin.fieldId + "|"+count +"|false\")";
			} catch (Exception e) {
				e.printStackTrace();
			}
        }else{
        	// Otherwise the buffer goes out as is: digits 123, fieldId pwd and count 3 give
        	// callbackName("123|pwd|3|false").
        	uri = "javascript:"+ plugin.callbackName+"(\""+digits+"|"+plugin.fieldId + "|"+count +"|false\")";
        }
        Logger.warn("KeyBoardPlugin","updateDigitNumber-->" + "type:"+count);
        plugin.webView.loadUrl(uri);
	}
}
