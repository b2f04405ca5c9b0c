package com.brinevik.gysdk.lifeservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.brinevik.basic.R;

import org.json.JSONObject;

/**
 * Confirmation dialog bound to a {@link WebView} and a JSON options object.
 *
 * <p>The {@code ok_func} and {@code cancel_func} entries of the options name
 * JavaScript functions that {@link OkRunnable} and {@link CancelRunnable}
 * evaluate in the bound WebView via {@link WebView#loadUrl(String)}.</p>
 *
 * @see OkRunnable
 * @see CancelRunnable
 */
public class WebViewDialog extends Dialog implements View.OnClickListener {
	/**
	 * Callback configuration containing {@code ok_func} and {@code cancel_func} JavaScript function names
	 */
	JSONObject options;
	/**
	 * The WebView to execute JavaScript callbacks against
	 */
	WebView webView;
	/**
	 * OK button
	 */
	private Button okButton;
	/**
	 * Cancel button
	 */
	private Button cancelButton;
	/**
	 * Text view displaying the dialog title / message
	 */
	private TextView titleView;

	/**
	 * Context of the dialog
	 */
	private Context context;

	/**
	 * Constructs a WebView-aware confirmation dialog with the given parameters.
	 *
	 * @param context     the context used to create the dialog
	 * @param options     JSON configuration containing {@code ok_func} and {@code cancel_func} names
	 * @param webView     the WebView to execute JavaScript callbacks against
	 * @param themeResId  the style resource ID for the dialog theme
	 */
	public WebViewDialog(Context context, JSONObject options, WebView webView,
						 int themeResId) {
		super(context, themeResId);
		this.context = context;
		// OkRunnable and CancelRunnable read ok_func and cancel_func from this object. A missing
		// key makes getString throw JSONException, and a null options throws NullPointerException.
		this.options = options;
		// The runnables call loadUrl on this WebView. WebView methods must run on the thread that
		// owns it, so post the runnables there.
		this.webView = webView;

	}

	/**
	 * Sets up the dialog views.
	 */
	private void initView() {
		setContentView(R.layout.gysdk_dialog_web);
		titleView = (TextView) findViewById(R.id.gysdk_dialog_message);
		okButton = (Button) findViewById(R.id.gysdk_dialog_ok);
		cancelButton = (Button) findViewById(R.id.gysdk_dialog_cancel);
		titleView.setText(options.optString("msg"));
	}

	/**
	 * Binds the dialog listeners.
	 */
	private void bindListeners() {
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A single handler serves every view that registers this dialog as its listener.
		dismiss();
		webView.post(v == okButton ? new OkRunnable(this) : new CancelRunnable(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		bindListeners();

	}
}
