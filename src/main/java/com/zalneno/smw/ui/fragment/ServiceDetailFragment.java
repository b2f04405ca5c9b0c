/*
 * Shows a list of services as a grid of their names and sends a tapped cell to the click listener
 * made for that service. The constructor keeps the list, the cell width and the origin tag;
 * findView sizes the grid and fills it through showServices. showServices also swaps in the list
 * that the click handler indexes, so names and services stay in step.
 */
package com.zalneno.smw.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalneno.smw.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.smw.service.module.ServiceOnClickLinstener;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's services as a grid of itemWidth-wide cells; a cell is clicked through
 * ServiceOnClickLinstener as on the page the group came from.
 */
public class ServiceDetailFragment extends PlainFragment {

    protected List<GroupResponse> services;
    protected final String from;
    private final int itemWidth;

    public ServiceDetailFragment(List<GroupResponse> services, String name, int itemWidth, String contentId, String from) {
        // A null list becomes empty, so neither showServices nor the click handler ever meets
        // null.
        this.services = services != null ? services : new ArrayList<GroupResponse>();
        this.itemWidth = itemWidth;
        this.from = from;
        setTitleName(name);
    }

    @Override
    protected String defaultTitle() {
        return "";
    }

    /** The listener one cell's click goes through. */
    protected View.OnClickListener clickOf(GroupResponse service) {
        return ServiceOnClickLinstener.create(this, service, from);
    }

    @Override
    protected void findView() {
        super.findView();
        grid.setColumnWidth(itemWidth);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes services, which showServices fills in the same order as the
                // names shown, so a cell and its service share one index.
                clickOf(services.get(position)).onClick(view);
            }
        });
        showServices(services);
    }

    protected void showServices(List<GroupResponse> list) {
        // The field is replaced before the names are shown, so later clicks look up the new list
        // and not the old one.
        services = list;
        List<String> names = new ArrayList<String>();
        for (GroupResponse service : list) {
            names.add(service.contentName);
        }
        showItems(names);
    }
}
