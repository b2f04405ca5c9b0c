package com.brinevik.gysdk.lifeservice.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevik.basic.R;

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
        return dialog.items.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is a long; ListView reports it back through item-click callbacks.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is either null or a recycled row. ListItemHolder carries a row's two text
        // views.
        ListItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gysdk_dialog_list_item, parent, false);
            holder = new ListItemHolder(dialog);
            holder.titleView = (TextView) convertView.findViewById(R.id.gysdk_item_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.gysdk_item_subtitle);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        holder.titleView.setText(dialog.items.get(position));
        holder.subtitleView.setText(dialog.selectedItems.get(position));
        return convertView;
    }
}
