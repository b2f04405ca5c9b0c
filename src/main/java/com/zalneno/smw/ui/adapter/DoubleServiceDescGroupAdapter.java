/*
 * Reuses the half-width grid and fills the desc line that ServiceGridViewAdapter.getView passes to
 * bindDetail for every cell, bound or recycled.
 */
package com.zalneno.smw.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.fragment.BaseFragment;

/**
 * The two-column grid of a double service group with each service's description under its name.
 */
public class DoubleServiceDescGroupAdapter extends DoubleServiceGroupAdapter {

    public DoubleServiceDescGroupAdapter(BaseFragment fragment, int screenwidth, String from) {
        super(fragment, screenwidth, from);
    }

    @Override
    protected void bindDetail(TextView desc, QueryServiceGroupResponse.GroupResponse service) {
        desc.setText(service.contentDesc);
        // The line is set to GONE when contentDesc is null or empty, so a cell without a
        // description takes no space for it; visibility is reset on every bind, so recycled cells
        // stay correct.
        desc.setVisibility(TextUtils.isEmpty(service.contentDesc) ? View.GONE : View.VISIBLE);
    }
}
