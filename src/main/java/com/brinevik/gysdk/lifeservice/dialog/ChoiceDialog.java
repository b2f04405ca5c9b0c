package com.brinevik.gysdk.lifeservice.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.basic.R;

/**
 * Choice dialog that extends {@link ProgressDialog} and displays a title,
 * a message body, and up to two action buttons.
 *
 * @see ConfirmDialog
 * @see MessageDialog
 */
public class ChoiceDialog extends ProgressDialog {

	/**
	 * TextView backing the dialog title
	 */
	private TextView titleView;
	/**
	 * TextView backing the dialog message body
	 */
	private TextView messageView;
	/**
	 * Button layout container
	 */
	private LinearLayout buttonLayout;
	/**
	 * Second button layout container
	 */
	private LinearLayout secondButtonLayout;
	/**
	 * Click listener for the primary (positive) button
	 */
	private android.view.View.OnClickListener positiveListener;
	/**
	 * Click listener for the secondary (negative) button
	 **/
	private android.view.View.OnClickListener negativeListener;
	/**
	 * Primary (first) button text label
	 */
	private String positiveText;
	/**
	 * Secondary (second) button text label
	 */
	private String negativeText;
	/**
	 * Primary button TextView reference
	 */
	private TextView positiveView;
	/**
	 * Secondary button TextView reference
	 */
	private TextView negativeView;

	/**
	 * Primary button label
	 */
	private String positiveLabel;
	/**
	 * Secondary button label
	 */
	private String negativeLabel;

	/**
	 * Constructs a new choice dialog using the specified context and theme.
	 *
	 * @param context    the context in which the dialog is created
	 * @param themeResId the style resource used to theme the dialog
	 */
	public ChoiceDialog(Context context, int themeResId) {
		// Nothing is set up here; views are built in onCreate on the first show().
		super(context, themeResId);

	}

	/**
	 * Registers click listeners for the positive (first) and negative (second) buttons.
	 *
	 * @param positive the click callback for the first button
	 * @param negative the click callback for the second button
	 */
	public void setListeners(android.view.View.OnClickListener positive,
			android.view.View.OnClickListener negative) {
		// The listeners are passed on at once, while the text setters only store their values.
		positiveListener = positive;
		negativeListener = negative;
		if (buttonLayout != null) {
			buttonLayout.setOnClickListener(positiveListener);
			secondButtonLayout.setOnClickListener(negativeListener);
		}
	}

	/**
	 * Sets the text displayed on the positive (first) button.
	 *
	 * @param text the new positive button label
	 */
	public void setPositiveText(String text) {
		// This writes positiveText. positiveLabel is a separate field that this setter never
		// touches.
		positiveText = text;

	}

	/**
	 * Sets the text displayed on the negative (second) button.
	 *
	 * @param text the new negative button label
	 */
	public void setNegativeText(String text) {
		// This writes negativeText. negativeLabel is a separate field that this setter never
		// touches.
		this.negativeText = text;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gysdk_dialog_two_button);
		titleView = (TextView) findViewById(R.id.gysdk_dialog_title);
		messageView = (TextView) findViewById(R.id.gysdk_dialog_message);
		buttonLayout = (LinearLayout) findViewById(R.id.gysdk_dialog_button_layout);
		secondButtonLayout = (LinearLayout) findViewById(R.id.gysdk_dialog_second_layout);
		positiveView = (TextView) findViewById(R.id.gysdk_dialog_positive);
		negativeView = (TextView) findViewById(R.id.gysdk_dialog_negative);
		positiveLabel = getContext().getString(R.string.gysdk_dialog_ok);
		negativeLabel = getContext().getString(R.string.gysdk_dialog_cancel);
		titleView.setText(positiveText);
		messageView.setText(negativeText);
		positiveView.setText(positiveLabel);
		negativeView.setText(negativeLabel);
		buttonLayout.setOnClickListener(positiveListener);
		secondButtonLayout.setOnClickListener(negativeListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is unboxed. Returning true tells Dialog the key was handled.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
