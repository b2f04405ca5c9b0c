/*
 * Callback for download progress, speed and completion; progress and completion also receive a
 * Handler.
 */
package com.fenreza;

import android.os.Handler;

public abstract interface IDownloadCallBack {
	public abstract void onDownloadProgress(int current, int total,
			Handler handler);

	public abstract void onDownloadSpeed(int current, int total);

	public abstract void onDownloadComplete(int result, Handler handler);
}
