/*
 * Shows users' evaluations from Params: the group's name and image become the title, then each
 * evaluation gets one row. A row shows the service name, the user's name and text joined by a
 * full-width colon, and the score with a 分 suffix. The rows do not respond to taps.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.view.View;

import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.model.UGCListResponse;

import java.util.List;

/**
 * The users' latest evaluations of services (style 32), under the group's name.
 */
public class ServiceUGCListView extends ServiceListGroupView {

    public static class Params implements CachedGroupView.ServiceViewStyle {
        public List<UGCListResponse> articles;
        public QueryServiceGroupResponse.GroupResponse groupInfo;

        @Override
        public int getServiceViewStyle() {
            return 32;
        }
    }

    public ServiceUGCListView(Context context, String from) {
        super(context, from);
    }

    public ServiceUGCListView(View root, String from) {
        super(root, from);
    }

    @Override
    public void fillData(Object data, int screenwidth) {
        Params params = (Params) data;
        // groupInfo and articles must both be set, since neither is checked for null.
        setTitle(params.groupInfo.contentName, params.groupInfo.contentImage);
        for (UGCListResponse ugc : params.articles) {
            // For example, userName A, content good and score 5 give the second text A：good and
            // the right-hand text 5分.
            addRow(ugc.serviceName, ugc.userName + "：" + ugc.content, ugc.score + "分", null);
        }
    }
}
