/*
 * fillData casts its data to Params, resets the list through setTitle, then adds one row per
 * followed channel; Params is also the cached form of this view.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalneno.smw.model.ChannelItem;

import java.util.List;

/**
 * The news (isNews) or question channels the user follows (styles 11 to 14), at most itemCount of
 * them when it is set.
 */
public class ServiceActiveView extends ServiceListGroupView {

    public static class Params implements CachedGroupView.ServiceViewStyle {
        public String name;
        public String imgUrl;
        public boolean isNews;
        public int viewStyle;
        public int itemCount;
        public List<ChannelItem> items;

        @Override
        public int getServiceViewStyle() {
            return viewStyle;
        }
    }

    public ServiceActiveView(Context context, String from) {
        super(context, from);
    }

    public ServiceActiveView(View root, String from) {
        super(root, from);
    }

    @Override
    public void fillData(Object data, int screenwidth) {
        Params params = (Params) data;
        setTitle(params.name, params.imgUrl);
        if (params.items != null) {
            // An itemCount of zero or less means no limit; with five items and an itemCount of 3,
            // only items 0 to 2 become rows.
            for (int i = 0; i < params.items.size() && (params.itemCount <= 0 || i < params.itemCount); i++) {
                ChannelItem item = params.items.get(i);
                // A row falls back to the channel id when the name is empty, has no detail or
                // click listener, and shows one of two fixed labels chosen by isNews.
                addRow(TextUtils.isEmpty(item.channelName) ? item.channelId : item.channelName, null,
                        params.isNews ? "资讯" : "问答", null);
            }
        }
    }
}
