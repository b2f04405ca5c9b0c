/*
 * Runnable that does nothing when run, holding only its keyboard plugin.
 */
package com.brinevik.gysdk.lifeservice.plugin;

class NoOpKeyBoardTask implements Runnable {
	final KeyBoardPlugin plugin;

	NoOpKeyBoardTask(KeyBoardPlugin plugin) {
		this.plugin = plugin;
	}

	public void run() {

	}
}
