/*
 * Turns off key randomization on the plugin's password keyboard, if one has been created.
 */
package com.brinevik.gysdk.lifeservice.plugin;

class HideKeyboardTask implements Runnable {
	final KeyBoardPlugin plugin;

	HideKeyboardTask(KeyBoardPlugin plugin) {
		this.plugin = plugin;
	}

	public void run() {
		if(plugin.keyboard!=null){
			plugin.keyboard.setKeysRandomized(false);
		}
	}
}
