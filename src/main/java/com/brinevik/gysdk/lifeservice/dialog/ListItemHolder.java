package com.brinevik.gysdk.lifeservice.dialog;

import android.widget.TextView;

/**
 * View holder for ListDialog rows.
 *
 * @see ListDialogAdapter
 */
class ListItemHolder {
    /**
     * Reference to the outer ListDialog
     */
    final ListDialog dialog;
    /**
     * First text view of the row
     */
    TextView titleView;

    /**
     * Second text view of the row
     */
    TextView subtitleView;

    /**
     * Constructs a ListItemHolder bound to the given ListDialog.
     *
     * @param dialog the ListDialog whose list items this holds
     */
    ListItemHolder(ListDialog dialog) {
        // The holder keeps a reference to the dialog. Its text views are assigned by whoever
        // builds the row.
        this.dialog = dialog;
    }
}
