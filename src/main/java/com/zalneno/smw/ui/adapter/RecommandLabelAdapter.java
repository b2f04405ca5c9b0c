/*
 * Shows a list of KeyWordListResponse.KeyWordInfo as centred text labels built in code;
 * setServiceList replaces the data through the base class's setList.
 */
package com.zalneno.smw.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.android.adapter.BaseListAdapter;
import com.zalneno.smw.model.KeyWordListResponse;

import java.util.List;

/**
 * 热门搜索词: one label a word.
 */
public class RecommandLabelAdapter extends BaseListAdapter {

    public RecommandLabelAdapter(Context context) {
        this.context = context;
    }

    public void setServiceList(List<KeyWordListResponse.KeyWordInfo> list) {
        setList(list);
    }

    /**
     * Returns the adapter's own list field, so the caller sees the same object the adapter draws
     * from.
     */
    public List getServiceList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when it is a TextView and otherwise builds a new one; gravity and
        // padding are applied on every call, so a recycled label looks the same as a new one.
        TextView label = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(8, 16, 8, 16);
        // Every item must be a KeyWordInfo; any other type in the list throws ClassCastException
        // here.
        label.setText(((KeyWordListResponse.KeyWordInfo) list.get(position)).word);
        return label;
    }
}
