package com.brinevik.gysdk.lifeservice.fragment.callback;

/**
 * Callback for page selection events.
 */
public interface PageSelectListener {
    /**
     * Called when a page is selected.
     *
     * @param position the index of the selected page
     */
	public void onPageSelected(int position);
}
