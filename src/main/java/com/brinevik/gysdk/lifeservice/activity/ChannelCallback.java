package com.brinevik.gysdk.lifeservice.activity;

import com.brinevik.gysdk.lifeservice.menu.MenuLoadListener;

/**
 * MenuLoadListener tied to a ChannelInfoCallback: when the menus are done, the splash checks the
 * version.
 */
class ChannelCallback implements MenuLoadListener {

	final ChannelInfoCallback callback;

	ChannelCallback(ChannelInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onComplete() {
		// 菜单已保存（或加载失败时保留原有菜单），继续检查版本
		callback.activity.checkVersion();
	}
}
