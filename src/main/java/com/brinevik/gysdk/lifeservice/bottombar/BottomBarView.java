package com.brinevik.gysdk.lifeservice.bottombar;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.basic.R;

/**
 * Bottom bar helper that manages a title and left/right action buttons
 * found in a given parent view.
 *
 * @see BottomBarCallback
 */
public class BottomBarView {

	/**
	 * Context of the bottom bar
	 */
	private Context context;

	/**
	 * Root view of the bottom bar
	 */
	private View rootView;

	/**
	 * Layout-based action button container
	 */
	private RelativeLayout bottomLayout;

	/**
	 * Action button of the bottom bar
	 */
	private Button actionButton;

	/**
	 * TextView displaying the title
	 */
	private TextView titleView;

	/**
	 * Constructs the bottom bar and resolves its widgets from the given view.
	 *
	 * @param context    the context
	 * @param bottomView the view containing the bottom bar widgets
	 */
	public BottomBarView(Context context, View bottomView) {
		super();
		// context is assigned before initView, so it is already set when the widgets are resolved.
		this.context = context;

		// The widgets are resolved in the constructor, so the setters below may be called right
		// after construction.
		initView(bottomView);

	}

	/**
	 * Resolves the child widget references.
	 *
	 * @param bottomView the view containing the bottom bar widgets
	 */
	private void initView(View bottomView) {
		this.rootView = bottomView;
		this.bottomLayout = (RelativeLayout) bottomView.findViewById(R.id.gysdk_bar_left);
		this.actionButton = (Button) bottomView.findViewById(R.id.gysdk_bar_right);
		this.titleView = (TextView) bottomView.findViewById(R.id.gysdk_bar_title);
	}

	/**
	 * Configures a button with text, visibility, click handler, and enabled state.
	 *
	 * @param button   the button widget to configure
	 * @param text     the button label text
	 * @param visible  whether the button is visible
	 * @param listener the click handler to attach
	 * @param enabled  whether the button is interactable
	 */
	private void setButton(Button button, String text, boolean visible,
						   View.OnClickListener listener, boolean enabled) {
		// visible comes before enabled. Both are booleans, so swapped arguments still compile and
		// give the wrong state.
		button.setText(text);
		button.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		button.setOnClickListener(listener);
		button.setEnabled(enabled);
	}

	/**
	 * Configures a layout-based button with text, visibility,
	 * click handler, and enabled state.
	 *
	 * @param button   the RelativeLayout button container to configure
	 * @param text     the button label text
	 * @param visible  whether the button is visible
	 * @param listener the click handler to attach
	 * @param isClick  whether the button is interactable
	 */
	private void setLayoutButton(RelativeLayout button, String text,
								 boolean visible, View.OnClickListener listener, boolean isClick) {
		// isClick takes the same position as enabled in setButton, and the same swap risk applies.
		((TextView) button.getChildAt(0)).setText(text);
		button.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		button.setOnClickListener(listener);
		button.setClickable(isClick);
	}

	/**
	 * Sets a click listener on the bottom bar.
	 *
	 * @param listener the click handler
	 */
	public void setListener(View.OnClickListener listener) {
		rootView.setOnClickListener(listener);
	}

	/**
	 * Sets the title text of the bottom bar.
	 *
	 * @param title the title string to display
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Configures the left action button.
	 *
	 * @param text     the left button label text
	 * @param visible  whether the left button should be visible
	 * @param listener the click handler for the left button
	 */
	public void setLeftButton(String text, boolean visible,
							  View.OnClickListener listener) {
		// Unlike setButton, there is no enabled flag here, so callers cannot disable the button
		// through this method.
		setLayoutButton(bottomLayout, text, visible, listener, true);
	}

	/**
	 * Configures the right action button.
	 *
	 * @param text     the right button label text
	 * @param visible  whether the right button should be visible
	 * @param listener the click handler for the right button
	 */
	public void setRightButton(String text, boolean visible,
							   View.OnClickListener listener) {
		// Like setLeftButton, this takes no enabled flag.
		setButton(actionButton, text, visible, listener, true);
	}

}
