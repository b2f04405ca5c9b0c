/*
 * Fills a payment group from a GroupResponse: the group's name and image become the title, then
 * each service in contents gets one row. The row is paired by index with payInfo for the user's
 * last payment. A service without a record shows a no-record text and an empty amount. Each row's
 * tap comes from ServiceOnClickLinstener.create with this view's fragment and from.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.view.View;

import com.zalneno.smw.model.PayDetailListResponse;
import com.zalneno.smw.model.QueryServiceGroupResponse;

/**
 * A payment group (style 3): its services, each with the user's last payment for it when the pay
 * platform has one; a tap opens the service.
 */
public class ServicePayGroupView extends ServiceListGroupView {

    public ServicePayGroupView(Context context, String from) {
        super(context, from);
    }

    public ServicePayGroupView(View root, String from) {
        super(root, from);
    }

    @Override
    public void fillData(Object data, int screenwidth) {
        QueryServiceGroupResponse.GroupResponse group = (QueryServiceGroupResponse.GroupResponse) data;
        setTitle(group.contentName, group.contentImage);
        // With no contents, only the title is shown.
        if (group.contents == null) {
            return;
        }
        for (int i = 0; i < group.contents.size(); i++) {
            QueryServiceGroupResponse.GroupResponse service = group.contents.get(i);
            // payInfo is matched to contents by position, so when present it must be at least as
            // long as contents. For example, with three services, payInfo entry 2 belongs to
            // service 2.
            PayDetailListResponse.PayServiceModel record = group.payInfo == null ? null : group.payInfo.get(i);
            // A null service is skipped, but it still uses up its index, which keeps later
            // services aligned with their payInfo entries.
            if (service != null) {
                // The amount gets the yuan suffix; an amount of 50 shows as 50元.
                addRow(service.contentName, record == null ? "暂无缴费记录" : record.payTime,
                        record == null ? "" : record.amount + "元", ServiceOnClickLinstener.create(fragment, service, from));
            }
        }
    }
}
