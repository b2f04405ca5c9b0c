/*
 * A ServiceDetailFragment over the contents of one group; it differs only in its click listener,
 * which also passes fromSelf.
 */
package com.zalneno.smw.ui.fragment;

import android.view.View;

import com.zalneno.smw.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.smw.service.module.ServiceOnClickLinstener;

/**
 * The services of the user's own group (the favourites behind the "+" cell), clicked as from the
 * user's own view when fromSelf is set.
 */
public class CustomServiceFragment extends ServiceDetailFragment {

    private final boolean fromSelf;

    public CustomServiceFragment(GroupResponse group, String name, int itemWidth, String contentId, String from, boolean fromSelf) {
        // Only group.contents is passed on, so group must not be null.
        super(group.contents, name, itemWidth, contentId, from);
        this.fromSelf = fromSelf;
    }

    @Override
    protected View.OnClickListener clickOf(GroupResponse service) {
        // The listener gets the fromSelf flag fixed at construction.
        return ServiceOnClickLinstener.create(this, service, from, fromSelf);
    }
}
