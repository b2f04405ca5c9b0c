package com.zalneno.smw.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalneno.smw.model.KeyWordListResponse;
import com.zalneno.smw.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended search words, one label each.
 */
public class RecommandLabelAdapter extends BaseAdapter {

    private final Context context;
    private List<KeyWordListResponse.KeyWordInfo> serviceList = new ArrayList<>();

    public RecommandLabelAdapter(Context context) {
        this.context = context;
    }

    public void setServiceList(List<KeyWordListResponse.KeyWordInfo> serviceList) {
        this.serviceList = serviceList == null ? new ArrayList<KeyWordListResponse.KeyWordInfo>() : serviceList;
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
        TextView label = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = CommonUtil.dip2px(context, 8);
        label.setPadding(pad, pad, pad, pad);
        label.setGravity(Gravity.CENTER);
        label.setText(serviceList.get(position).word);
        return label;
    }
}
