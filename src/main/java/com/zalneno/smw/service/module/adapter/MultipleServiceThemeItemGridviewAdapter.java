/*
 * Builds the grid for one theme row by handing the fragment and service list to the shared service
 * grid adapter, sized so that each cell takes a quarter of the screen width.
 */
package com.zalneno.smw.service.module.adapter;

import android.content.Context;

import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.adapter.ServiceGridViewAdapter;
import com.zalneno.smw.ui.fragment.BaseFragment;

import java.util.List;

/**
 * The grid of one theme row: icon and name per service, a quarter of the screen each.
 */
public class MultipleServiceThemeItemGridviewAdapter extends ServiceGridViewAdapter {

    public MultipleServiceThemeItemGridviewAdapter(Context context, List<QueryServiceGroupResponse.GroupResponse> list,
                                                   BaseFragment fragment) {
        // The cell width is the screen width in pixels divided by four using integer division: a
        // 1080-pixel screen gives 270, and a 1082-pixel screen also gives 270.
        super(fragment, list, context.getResources().getDisplayMetrics().widthPixels / 4, null);
    }
}
