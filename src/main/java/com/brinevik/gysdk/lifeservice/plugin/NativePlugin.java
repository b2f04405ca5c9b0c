/*
 * Exposes native dialogs, progress, HTTP requests, page navigation, status queries and bottom-bar
 * buttons to a page. Each JavaScript call is wrapped as a task and posted to the main thread.
 * Before a task runs, the shared static webView is pointed back at this instance's page, so tasks
 * and dialog listeners answer the right page. loadPage sends requests and hands its cacheKey to
 * the callback.
 */
package com.brinevik.gysdk.lifeservice.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brinevik.gysdk.lifeservice.bottombar.BottomBarCallback;
import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.http.HttpUtil;
import com.brinevik.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The object a page reaches as {@code window.NativePlugin}: each call is run on the main thread
 * by one of the tasks beside this class.
 */
public class NativePlugin {

	/** The WebView of the page that called last; the tasks answer into it. */
	static WebView webView;
	/** Answers of the page's HTTP calls, by cache key. */
	static Map<String, String> resultCache = new HashMap<String, String>();

	Activity activity;
	Dialog progressDialog;
	BottomBarCallback bottomBar;
	private WebView pageView;
	/**
	 * Main-looper handler, because JavascriptInterface methods arrive on a WebView background
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public NativePlugin(Activity activity, WebView pageView, Dialog progressDialog, BottomBarCallback bottomBar) {
		this.activity = activity;
		this.pageView = pageView;
		this.progressDialog = progressDialog;
		this.bottomBar = bottomBar;
		// The field is static, so the latest plugin built owns it until a post resets it.
		webView = pageView;
	}

	private void post(final Runnable task) {
		handler.post(new Runnable() {
			public void run() {
				// Restored for each task, so with several plugins alive the task still answers the
				// page that called, even if another plugin set webView since.
				webView = pageView;
				task.run();
			}
		});
	}

	/** Sends the request in json ({@code url}, {@code params}, {@code success}, {@code failure}); a cacheKey keeps its answer. */
	void loadPage(String json, String cacheKey) {
		try {
			JSONObject jo = new JSONObject(json);
			String url = jo.getString("url");
			// Relative urls go to the configured server: "menu/list" becomes serverUrl +
			// "/menu/list", while an https url starts with "http" and is kept as it is.
			if (!url.startsWith("http")) {
				url = GlobalConfig.serverUrl + "/" + url;
			}
			WebCallbackHandler callback = new WebCallbackHandler(this, jo.optString("tip"), cacheKey);
			callback.setFunctions(jo.optString("success"), jo.optString("failure"));
			// Missing params, success or failure read as empty strings. A missing url throws and
			// is only logged, so the page gets no answer.
			HttpUtil.sendPost(url, jo.optString("params"), callback, null);
		} catch (JSONException e) {
			Logger.warn("NativePlugin", "loadPage " + json, e);
		}
	}

	@JavascriptInterface
	public void alert(String json) {
		post(new ShowAlertTask(this, json));
	}

	@JavascriptInterface
	public void confirm(String json) {
		post(new ShowConfirmTask(this, json));
	}

	@JavascriptInterface
	public void showDialog() {
		post(new ShowDialogTask(this));
	}

	@JavascriptInterface
	public void dismissDialog() {
		post(new DismissDialogTask(this));
	}

	@JavascriptInterface
	public void showProgress() {
		post(new ShowProgressTask(this));
	}

	@JavascriptInterface
	public void dismissProgress() {
		post(new DismissProgressTask(this));
	}

	@JavascriptInterface
	public void request(String json) {
		// Posts LoadPageTask with the raw json, so parsing happens later on the main thread.
		post(new LoadPageTask(this, json));
	}

	/** As {@link #request}, answered from the cache when the same url and params were asked before. */
	@JavascriptInterface
	public void cachedRequest(String json) {
		try {
			// Parsed on the calling bridge thread, unlike the other calls; a missing url or
			// success throws here, and no task is posted.
			JSONObject jo = new JSONObject(json);
			// Cache key example: url "a/b" with params "x=1" gives "a/b?x=1"; without params the
			// key is "a/b?".
			post(new EvaluateCachedResultTask(this, false, jo.getString("url") + "?" + jo.optString("params"),
					jo.getString("success"), jo));
		} catch (JSONException e) {
			Logger.warn("NativePlugin", "cachedRequest " + json, e);
		}
	}

	/** mode 1 keeps the calling page visible under the new one. */
	@JavascriptInterface
	public void openPage(int mode, String url) {
		post(new OpenFragmentTask(this, mode, url));
	}

	@JavascriptInterface
	public void exitPayment() {
		post(new ExitPaymentTask(this));
	}

	@JavascriptInterface
	public void finish() {
		post(new FinishActivityTask(this));
	}

	@JavascriptInterface
	public void getNfcStatus(String callback) {
		post(new NfcStatusTask(this, callback));
	}

	@JavascriptInterface
	public void getLoginStatus(String json) {
		post(new SendLoginStatusTask(this, json));
	}

	@JavascriptInterface
	public void getOrderResult(String json) {
		post(new SendOrderCallbackTask(this, json));
	}

	@JavascriptInterface
	public void getPayResult(String json) {
		post(new SendPayCallbackTask(this, json));
	}

	@JavascriptInterface
	public void setMessage(String message) {
		post(new SendMessageTask(this, message));
	}

	@JavascriptInterface
	public void setLeftButton(boolean enable, String text, String func) {
		post(new SetLeftButtonTask(this, enable, text, func));
	}

	@JavascriptInterface
	public void setRightButton(boolean enable, String text, String func) {
		post(new SetRightButtonTask(this, enable, text, func));
	}
}
