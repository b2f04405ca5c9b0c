package com.brinevik.gysdk.lifeservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinevik.basic.R;

/**
 * Message dialog that displays an alert message with buttons.
 *
 * @see ConfirmDialog
 */
public class MessageDialog extends Dialog {

	/**
	 * Positive action button
	 */
	private Button positiveButton;
	/**
	 * Negative action button
	 */
	private Button negativeButton;
	/**
	 * Text view displaying the alert message
	 */
	private TextView messageView;
	/**
	 * Context of the dialog
	 */
	private Context context;

	/**
	 * Constructs the message dialog with the given context and theme.
	 *
	 * @param context    the context used to create the dialog
	 * @param themeResId the style resource ID for the dialog theme
	 */
	public MessageDialog(Context context, int themeResId) {
		super(context, themeResId);
		// context is stored before initView, which runs next in this constructor.
		this.context = context;
		// The views are prepared in the constructor, not in onCreate. setMessage and setButton may
		// therefore be called before show().
		initView();
	}

	/**
	 * Sets up the dialog views.
	 */
	private void initView() {
		setContentView(R.layout.gysdk_message_dialog);
		positiveButton = (Button) findViewById(R.id.gysdk_message_positive);
		negativeButton = (Button) findViewById(R.id.gysdk_message_negative);
		messageView = (TextView) findViewById(R.id.gysdk_message_text);
	}

	/**
	 * Sets the message text displayed in the dialog.
	 *
	 * @param msg the alert message text to display
	 */
	public void setMessage(String msg) {
		messageView.setText(msg);
	}

	/**
	 * Configures a button with the given label and click handler.
	 *
	 * @param label    the button label text
	 * @param listener the click handler to invoke when the button is pressed
	 */
	public void setButton(String label, View.OnClickListener listener) {
		// One label and listener pair per call: the first call fills the positive button, the next
		// the negative one. Both start hidden.
		Button button = positiveButton.getVisibility() == View.VISIBLE ? negativeButton : positiveButton;
		button.setText(label);
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
	}
}
