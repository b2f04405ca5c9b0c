/*
 * Starts with a null list, which is filled later through setData; it only fixes the cell width.
 */
package com.zalneno.smw.ui.adapter;

import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.fragment.BaseFragment;

import java.util.List;

/**
 * The two-column grid of a double service group: half the screen per service.
 */
public class DoubleServiceGroupAdapter extends ServiceGridViewAdapter {

    public DoubleServiceGroupAdapter(BaseFragment fragment, int screenwidth, String from) {
        // The cell width is half the screen width, rounded down by integer division; for example,
        // 1081 gives 540.
        super(fragment, null, screenwidth / 2, from);
    }

    public void setData(List<QueryServiceGroupResponse.GroupResponse> data) {
        setServiceList(data);
    }
}
