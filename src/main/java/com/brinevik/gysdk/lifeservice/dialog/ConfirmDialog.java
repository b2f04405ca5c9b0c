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
 * Confirmation dialog that displays a title, message, and two action buttons.
 *
 * <p>Extends {@link ProgressDialog} with an {@link MTextView} message area
 * and separate click listeners for the two buttons.</p>
 *
 * @see MessageDialog
 * @see MTextView
 */
public class ConfirmDialog extends ProgressDialog {

    /**
     * Positive action button
     */
    private TextView positiveView;

    /**
     * Negative action button
     */
    private TextView negativeView;

    /**
     * Text view displaying the dialog title
     */
    private TextView titleView;

    /**
     * Custom message text view
     */
    private MTextView messageView;

    /**
     * Click listener for the positive action button
     */
    private View.OnClickListener positiveListener;

    /**
     * Click listener for the negative action button
     */
    private View.OnClickListener negativeListener;

    /**
     * Positive button label
     */
    private String positiveLabel;

    /**
     * Negative button label
     */
    private String negativeLabel;

    /**
     * Second button layout container
     */
    private LinearLayout secondButtonLayout;

    /**
     * Button layout container
     */
    private LinearLayout buttonLayout;

    /**
     * Positive button text
     */
    private String positiveText;

    /**
     * Negative button text
     */
    private String negativeText;

    /**
     * Constructs the confirm dialog with the given context and theme.
     *
     * @param context    the context used to create the dialog
     * @param themeResId the style resource ID for the dialog theme
     */
    public ConfirmDialog(Context context, int themeResId) {
        // No views are created here; setup happens in onCreate on the first show().
        super(context, themeResId);

    }

    /**
     * Sets the click listeners for both buttons.
     *
     * @param positive the listener for the positive button
     * @param negative the listener for the negative button
     */
    public void setListeners(View.OnClickListener positive, View.OnClickListener negative) {
        // The listeners are passed on at once rather than stored directly, unlike the two text
        // setters.
        positiveListener = positive;
        negativeListener = negative;
        if (buttonLayout != null) {
            buttonLayout.setOnClickListener(positiveListener);
            secondButtonLayout.setOnClickListener(negativeListener);
        }
    }

    /**
     * Sets the positive button label.
     *
     * @param text the positive button text
     */
    public void setPositiveText(String text) {
        // This writes positiveText. positiveLabel is a separate field that this setter never
        // touches.
        this.positiveText = text;
    }

    /**
     * Sets the negative button label.
     *
     * @param text the negative button text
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
        messageView = (MTextView) findViewById(R.id.gysdk_dialog_message);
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
