package com.fenreza;

import android.os.Handler;

/**
 * Called on the HttpPostThread worker thread, so UI work must go through the handler. The result
 * is null when the post failed.
 */
public abstract interface IHttpCallBack {
	public abstract void onRequestComplete(String result, Handler handler);
}
