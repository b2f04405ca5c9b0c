package com.brinevik.gysdk.lifeservice.webview;

public interface ActionCallback {
	
	public void onResult(int status, String content);

}
