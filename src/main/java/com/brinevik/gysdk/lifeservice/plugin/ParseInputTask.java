/*
 * Rebuilds the plugin's password keyboard from a JSON request, saving the field id and callback on
 * the plugin and preloading the given text.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import org.json.JSONException;
import org.json.JSONObject;

import com.brinevik.android.view.keyboard.PasswordKeyboard;

class ParseInputTask implements Runnable {
	final KeyBoardPlugin plugin;
	final String json;

	ParseInputTask(KeyBoardPlugin plugin ,String json) {
		this.plugin = plugin;
		this.json = json;
	}

	public void run() {
		try {
			JSONObject ob = new JSONObject(json);
			String inputText = (String) ob.get("text");
			// leng is read only to require it: when it is missing, the JSONException comes before
			// fieldId or callbackName change.
			ob.getInt("leng");
			plugin.fieldId = (String) ob.get("id");
			plugin.callbackName = (String) ob.get("callback");
			if(plugin.keyboard != null){
				plugin.keyboard.setKeysRandomized(false);
			}
			plugin.keyboard=new PasswordKeyboard(plugin.activity,false,1,plugin,true, "0");
			// The static buffer is cleared first, so text "12" leaves exactly 12 in it and an
			// input length of 2.
			PasswordKeyboard.inputBuffer.setLength(0);
			PasswordKeyboard.inputBuffer.append(inputText);
			plugin.keyboard.setInputLength(inputText.length());
			plugin.keyboard.dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
