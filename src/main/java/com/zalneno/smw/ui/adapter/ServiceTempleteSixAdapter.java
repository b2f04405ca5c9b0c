/*
 * Uses the grid unchanged, with the list and cell width the caller passes; bindDetail is not
 * overridden, so the detail line is left as the layout defines it.
 */
package com.zalneno.smw.ui.adapter;

import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.fragment.BaseFragment;

import java.util.List;

/**
 * The grid of a multi-line service group (template six): icon and name per service.
 */
public class ServiceTempleteSixAdapter extends ServiceGridViewAdapter {

    public ServiceTempleteSixAdapter(BaseFragment fragment, List<QueryServiceGroupResponse.GroupResponse> serviceList,
                                     int itemWidth, String from) {
        super(fragment, serviceList, itemWidth, from);
    }
}
