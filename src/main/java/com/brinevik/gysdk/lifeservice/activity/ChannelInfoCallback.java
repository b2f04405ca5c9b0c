/*
 * Handles the channel-info reply for two callers: the splash screen and a menu page that reopens
 * the session. On success it copies the channel code, name and secret onto the splash activity if
 * there is one. It then switches GlobalConfig.sessionToken to the channel secret and hands the
 * menu listener to MenuManager. On failure it shows the message and, only for the splash, moves on
 * to the main screen.
 */
package com.brinevik.gysdk.lifeservice.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.entity.ChannelInfoVo;
import com.brinevik.gysdk.lifeservice.menu.MenuLoadListener;
import com.brinevik.gysdk.lifeservice.menu.MenuManager;
import com.brinevik.http.JsonResponseHandler;

/**
 * Parses the channel-info response as ChannelInfoVo. clazz and encryptKey go unchanged to
 * JsonResponseHandler.
 */
public class ChannelInfoCallback extends JsonResponseHandler<ChannelInfoVo> {
	/**
	 * Package-visible because ChannelCallback calls checkVersion through it; null when built by
	 * the menu-page constructor.
	 */
	final GySdkSplashActivity activity;
	private final Context context;
	private final Dialog progressDialog;
	private final MenuLoadListener listener;

	ChannelInfoCallback(GySdkSplashActivity activity, Class clazz, String encryptKey) {
		super(clazz, encryptKey);
		this.activity = activity;
		this.context = activity;
		this.progressDialog = activity.progressDialog;
		// ChannelCallback dereferences activity, so it is created only here, where activity is
		// set.
		this.listener = new ChannelCallback(this);
	}

	/** 启动时未能打开会话，菜单页刷新时同启动页一样打开会话，菜单加载后交给 listener */
	public ChannelInfoCallback(Context context, Dialog progressDialog, MenuLoadListener listener) {
		// The decrypt key is whatever sessionToken holds when this callback is built, not when the
		// reply arrives.
		super(ChannelInfoVo.class, GlobalConfig.sessionToken);
		this.activity = null;
		this.context = context;
		this.progressDialog = progressDialog;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		progressDialog.show();
	}

	@Override
	public void onData(ChannelInfoVo response) {
		progressDialog.dismiss();
		if (activity != null) {
			activity.channelCode = response.getChannelCode();
			activity.channelName = response.getChannelName();
			activity.channelSecret = response.getChannelSecret();
		}
		// 之后的请求用服务端下发的渠道密钥签名、加密
		GlobalConfig.sessionToken = response.getChannelSecret();
		MenuManager.getInstance(context).setListener(listener);
	}

	@Override
	public void onError(String errorCode, String errorMessage) {
		// 启动页在无网络等情况下直接进入主界面，显示已保存的菜单
		progressDialog.dismiss();
		Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
		if (activity != null)
			activity.startMain();
	}

}
