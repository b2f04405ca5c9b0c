package com.brinevik.gysdk.lifeservice.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.basic.R;
import com.brinevik.gysdk.lifeservice.view.MTextView;

/**
 * Loading dialog that displays a message and action buttons.
 *
 * <p>Extends {@link ProgressDialog} with an {@link MTextView} message area
 * and a shared click listener for its buttons.</p>
 *
 * @see ConfirmDialog
 * @see MTextView
 */
public class LoadingDialog extends ProgressDialog {

	/**
	 * Title text view
	 */
	private TextView titleView;

	/**
	 * Positive action button text
	 */
	private String positiveText;

	/**
	 * Negative action button text
	 */
	private String negativeText;

	/**
	 * Custom message text view
	 */
	private MTextView messageView;

	/**
	 * Shared click listener of the buttons
	 */
	private View.OnClickListener clickListener;

	/**
	 * Container holding the action buttons
	 */
	private LinearLayout buttonLayout;

	/**
	 * Constructs the loading dialog with the given context and theme.
	 *
	 * @param context    the context used to create the dialog
	 * @param themeResId the style resource ID for the dialog theme
	 */
	public LoadingDialog(Context context, int themeResId) {
		// Nothing is set up here. Dialog calls onCreate on the first show(), so the text setters
		// below should be called before that.
		super(context, themeResId);

	}

	/**
	 * Sets the shared click listener of the buttons.
	 *
	 * @param listener the click handler
	 */
	public void setClickListener(View.OnClickListener listener) {
		// This only stores the listener; no view is updated here.
		clickListener = listener;
	}

	/**
	 * Sets the positive button label.
	 *
	 * @param text the positive button text
	 */
	public void setPositiveText(String text) {
		// This only stores the label; no view is updated here, so the field must be set before it
		// is read.
		this.positiveText = text;
	}

	/**
	 * Sets the negative button label.
	 *
	 * @param text the negative button text
	 */
	public void setNegativeText(String text) {
		this.negativeText = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gysdk_dialog_one_button);
		titleView = (TextView) findViewById(R.id.gysdk_dialog_title);
		messageView = (MTextView) findViewById(R.id.gysdk_dialog_message);
		buttonLayout = (LinearLayout) findViewById(R.id.gysdk_dialog_button_layout);
		titleView.setText(positiveText);
		messageView.setText(negativeText);
		buttonLayout.setOnClickListener(clickListener);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is unboxed. Returning true tells Dialog the key, such as Back, was handled.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
