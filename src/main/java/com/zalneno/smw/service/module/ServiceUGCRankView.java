/*
 * Shows the best-rated services from Params: the group's name and image become the title, then
 * each entry gets one row with its rank, service name and score. The rows do not respond to taps.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.view.View;

import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.model.UGCRankResponse;

import java.util.List;

/**
 * The services best rated by the users (style 31), under the group's name.
 */
public class ServiceUGCRankView extends ServiceListGroupView {

    public static class Params implements CachedGroupView.ServiceViewStyle {
        public List<UGCRankResponse> articles;
        public QueryServiceGroupResponse.GroupResponse groupInfo;

        @Override
        public int getServiceViewStyle() {
            return 31;
        }
    }

    public ServiceUGCRankView(Context context, String from) {
        super(context, from);
    }

    public ServiceUGCRankView(View root, String from) {
        super(root, from);
    }

    @Override
    public void fillData(Object data, int screenwidth) {
        Params params = (Params) data;
        // groupInfo and articles must both be set, since neither is checked for null.
        setTitle(params.groupInfo.contentName, params.groupInfo.contentImage);
        for (UGCRankResponse rank : params.articles) {
            // The number comes from the entry's own rank field, not from its list position. For
            // example, rank 1, service S and score 4.8 show as 1. S and 4.8分.
            addRow(rank.rank + ". " + rank.serviceName, null, rank.score + "分", null);
        }
    }
}
