package com.brinevik.gysdk.lifeservice.bottombar;

/**
 * Callback interface for a bottom bar with a title, a message and
 * left/right action buttons.
 */
public interface BottomBarCallback {

	/**
	 * Configures the left action button.
	 *
	 * @param text   the button label text
	 * @param enable whether the button is enabled
	 * @param fun    the function to invoke on click
	 */
	public void setLeftButton(String text, boolean enable, String fun);

	/**
	 * Configures the right action button.
	 *
	 * @param text   the button label text
	 * @param enable whether the button is enabled
	 * @param fun    the function to invoke on click
	 */
	public void setRightButton(String text, boolean enable, String fun);

	/**
	 * Sets the title text of the bottom bar.
	 *
	 * @param s the title text to display
	 */
	public void setTitle(String s);

	/**
	 * Sets the message text of the bottom bar.
	 *
	 * @param s the message text to display
	 */
	public void setMessage(String s);

}
