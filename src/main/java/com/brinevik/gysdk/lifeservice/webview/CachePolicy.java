package com.brinevik.gysdk.lifeservice.webview;

public enum CachePolicy {
	
	ALL,
	PART,
	READ_ONLY,
	NO;

}
