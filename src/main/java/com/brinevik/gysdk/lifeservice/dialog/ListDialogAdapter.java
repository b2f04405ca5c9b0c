package com.brinevik.gysdk.lifeservice.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bangcle.andJni.JniLib1494237034;

/**
 * Adapter that provides the rows of the {@link ListDialog} list.
 *
 * @see ListDialog
 * @see ListItemHolder
 */
class ListDialogAdapter extends BaseAdapter {
    /**
     * Reference to the outer ListDialog
     */
    final ListDialog dialog;

    /**
     * Constructs a ListDialogAdapter bound to the given ListDialog.
     *
     * @param dialog the ListDialog whose items to display
     */
    ListDialogAdapter(ListDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // The result must match the number of rows getView can build, or ListView indexes past the
        // data.
        return JniLib1494237034.cI(this, 283);
    }

    @Override
    public Object getItem(int position) {
        return JniLib1494237034.cL(this, position, 284);
    }

    @Override
    public long getItemId(int position) {
        // The id is a long; ListView reports it back through item-click callbacks.
        return JniLib1494237034.cJ(this, position, 285);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is either null or a recycled row. ListItemHolder carries a row's two text
        // views.
        return (View) JniLib1494237034.cL(this, position, convertView, parent, 286);
    }
}
