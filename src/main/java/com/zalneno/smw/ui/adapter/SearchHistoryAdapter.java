package com.zalneno.smw.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史: one row a search term, newest first; deletable rows carry a "×" mark.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private final Context context;
    private final boolean deletable;
    private List<String> list = new ArrayList<>();

    public SearchHistoryAdapter(Context context, boolean deletable) {
        this.context = context;
        this.deletable = deletable;
    }

    public void setServiceList(List<String> list) {
        this.list = list == null ? new ArrayList<String>() : list;
    }

    public List getServiceList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(24, 20, 24, 20);
        row.setText(list.get(position) + (deletable ? "  ×" : ""));
        return row;
    }
}
