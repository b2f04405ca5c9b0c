package com.zalneno.smw.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalneno.smw.model.KeyWordListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索词: one label a word.
 */
public class RecommandLabelAdapter extends BaseAdapter {

    private final Context context;
    private List<KeyWordListResponse.KeyWordInfo> list = new ArrayList<>();

    public RecommandLabelAdapter(Context context) {
        this.context = context;
    }

    public void setServiceList(List<KeyWordListResponse.KeyWordInfo> list) {
        this.list = list == null ? new ArrayList<KeyWordListResponse.KeyWordInfo>() : list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(8, 16, 8, 16);
        label.setText(list.get(position).word);
        return label;
    }
}
