package com.brinevik.gysdk.lifeservice.activity;

import android.widget.Toast;

import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.entity.ChannelInfoVo;
import com.brinevik.gysdk.lifeservice.menu.MenuManager;
import com.brinevik.http.JsonResponseHandler;

/**
 * Parses the channel-info response as ChannelInfoVo. clazz and tag go unchanged to
 * JsonResponseHandler.
 */
class ChannelInfoCallback extends JsonResponseHandler<ChannelInfoVo> {
	final GySdkSplashActivity activity;

	ChannelInfoCallback(GySdkSplashActivity activity, Class clazz, String tag) {
		super(clazz, tag);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressDialog.show();
	}

	@Override
	public void onData(ChannelInfoVo response) {
		activity.progressDialog.dismiss();
		activity.channelCode = response.getChannelCode();
		activity.channelName = response.getChannelName();
		activity.channelSecret = response.getChannelSecret();
		// 之后的请求用服务端下发的渠道密钥签名、加密
		GlobalConfig.sessionToken = response.getChannelSecret();
		MenuManager.getInstance(activity).setListener(new ChannelCallback(this));
	}

	@Override
	public void onError(String errorCode, String errorMessage) {
		// 无网络等情况下直接进入主界面，显示已保存的菜单
		activity.progressDialog.dismiss();
		Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
		activity.startMain();
	}

}
