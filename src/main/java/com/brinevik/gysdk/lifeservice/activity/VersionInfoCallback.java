/*
 * Handles the version-check reply for the splash screen. It stores the notice list with its titles
 * and URLs, then either sends an update message to the splash handler or moves on to the notice
 * dialog.
 */
package com.brinevik.gysdk.lifeservice.activity;

import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.entity.VersionInfo;
import com.brinevik.gysdk.lifeservice.entity.notice.NoticeVo;
import com.brinevik.http.JsonResponseHandler;

import java.util.ArrayList;

/**
 * Parses the version-check response as VersionInfo. clazz and encryptKey go unchanged to
 * JsonResponseHandler.
 */
class VersionInfoCallback extends JsonResponseHandler<VersionInfo> {
	final GySdkSplashActivity activity;

	VersionInfoCallback(GySdkSplashActivity activity, Class clazz, String encryptKey) {
		super(clazz, encryptKey);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressDialog.show();
	}

	@Override
	public void onData(VersionInfo response) {
		activity.progressDialog.dismiss();
		// A null list becomes empty; GlobalConfig.noticeList shares the same list object.
		activity.notices = response.getNoticeList() == null ? new ArrayList<NoticeVo>() : response.getNoticeList();
		GlobalConfig.noticeList = activity.notices;
		activity.noticeTitles = new String[activity.notices.size()];
		activity.noticeUrls = new String[activity.notices.size()];
		for (int i = 0; i < activity.notices.size(); i++) {
			activity.noticeTitles[i] = activity.notices.get(i).getTitle();
			activity.noticeUrls[i] = activity.notices.get(i).getUrl();
		}
		// updateFlag：1 可选更新，2 强制更新
		if ("1".equals(response.getUpdateFlag()) || "2".equals(response.getUpdateFlag())) {
			activity.forceUpdate = "2".equals(response.getUpdateFlag());
			GlobalConfig.isUpdateRequired = activity.forceUpdate;
			activity.versionUrl = response.getUrl();
			activity.handler.obtainMessage(SplashHandler.MSG_UPDATE,
					"发现新版本 " + response.getVersion() + "\n" + response.getDescription()).sendToTarget();
		} else {
			activity.showNoticeDialog();
		}
	}

	@Override
	public void onError(String errorCode, String errorMessage) {
		activity.progressDialog.dismiss();
		// A failed check does not block start-up; it goes on to the notices, which are then still
		// empty.
		activity.showNoticeDialog();
	}

}
