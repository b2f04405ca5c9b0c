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
 * Tip dialog that extends {@link ProgressDialog} and features a title,
 * message, and action buttons.
 *
 * <p>Button labels are set with {@link #setPositiveText(String)} and
 * {@link #setNegativeText(String)}; clicks go to the provided
 * {@link View.OnClickListener}.</p>
 *
 * @see MessageDialog
 * @see LoadingDialog
 */
public class TipDialog extends ProgressDialog {

    /**
     * TextView backing the dialog title
     */
    private TextView titleView;

    /**
     * TextView backing the dialog message
     */
    private TextView messageView;

    /**
     * Click listener of the buttons
     */
    private View.OnClickListener clickListener;

    /**
     * Positive button text label
     */
    private String positiveText;

    /**
     * Negative button text label
     */
    private String negativeText;

    /**
     * Container holding the buttons
     */
    private LinearLayout buttonLayout;

    /**
     * Constructs a new tip dialog using the specified context and theme.
     *
     * @param context    the context in which the dialog is created
     * @param themeResId the style resource used to theme the dialog
     */
    public TipDialog(Context context, int themeResId) {
        // Nothing is set up here. The text and listener setters should run before the first show()
        // triggers onCreate.
        super(context, themeResId);

    }

    /**
     * Registers the click listener of the buttons.
     *
     * @param listener the click callback to execute
     */
    public void setClickListener(View.OnClickListener listener) {
        // This only stores the listener; no view is updated here.
        this.clickListener = listener;
    }

    /**
     * Sets the text displayed on the positive button.
     *
     * @param text the new positive button label
     */
    public void setPositiveText(String text) {
        // This only stores the label; no view is updated here.
        this.positiveText = text;
    }

    /**
     * Sets the text displayed on the negative button.
     *
     * @param text the new negative button label
     */
    public void setNegativeText(String text) {
        // This only stores the label; no view is updated here.
        this.negativeText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gysdk_dialog_one_button);
        titleView = (TextView) findViewById(R.id.gysdk_dialog_title);
        messageView = (TextView) findViewById(R.id.gysdk_dialog_message);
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
