/*
 * Shows strings as padded text rows built in code; whether every row ends with the mark is fixed
 * at construction, and row order is the list's own order as the caller supplies it.
 */
package com.zalneno.smw.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.android.adapter.BaseListAdapter;

import java.util.List;

/**
 * 搜索历史: one row a search term, newest first; deletable rows carry a "×" mark.
 */
public class SearchHistoryAdapter extends BaseListAdapter {

    /**
     * Set once by the constructor; true appends "  ×" to every row, and false shows the bare term.
     */
    private final boolean deletable;

    public SearchHistoryAdapter(Context context, boolean deletable) {
        this.context = context;
        this.deletable = deletable;
    }

    public void setServiceList(List<String> list) {
        setList(list);
    }

    public List getServiceList() {
        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(24, 20, 24, 20);
        // The mark is only appended text, and this adapter sets no click listener; for example,
        // "abc" shows as "abc  ×".
        row.setText(list.get(position) + (deletable ? "  ×" : ""));
        return row;
    }
}
