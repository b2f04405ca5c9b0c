package com.fenreza;

import android.os.Handler;

/**
 * Called on the HttpPostThread worker thread, so UI work must go through the handler.
 */
public abstract interface IHttpCallBack {
	public abstract void onRequestComplete(String result, Handler handler);
}
