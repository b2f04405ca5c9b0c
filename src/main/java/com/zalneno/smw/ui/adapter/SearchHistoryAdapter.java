package com.zalneno.smw.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalneno.smw.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The searched words, newest first, one row each.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private final Context context;
    private List<String> serviceList = new ArrayList<>();

    /** The search page passes false; the rows have no other form. */
    public SearchHistoryAdapter(Context context, boolean isDelete) {
        this.context = context;
    }

    public void setServiceList(List<String> serviceList) {
        this.serviceList = serviceList == null ? new ArrayList<String>() : serviceList;
    }

    public List getServiceList() {
        return serviceList;
    }

    @Override
    public int getCount() {
        return serviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = CommonUtil.dip2px(context, 10);
        row.setPadding(pad, pad, pad, pad);
        row.setText(serviceList.get(position));
        return row;
    }
}
