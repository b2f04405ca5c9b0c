/*
 * Lists the H5 apps returned by UserProxy.getAppList by name in the plain page's grid, or shows
 * the failure code as a note. Tapping a row opens PluginActivity with that app's url and name as
 * the url and title extras.
 */
package com.zalneno.smw.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalneno.smw.model.AppModel;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.ui.activity.PluginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The H5 apps the server lists; a tap opens the app's page in PluginActivity.
 */
public class H5AppListFragment extends PlainFragment {

    @Override
    protected String defaultTitle() {
        return "H5应用列表";
    }

    @Override
    protected void findView() {
        super.findView();
        // The request starts whenever findView runs, so each build of the page fetches the list
        // again.
        UserProxy.getInstance(getActivity()).getAppList(new UserProxy.GetApplistCallback() {
            @Override
            public void onSuccess(final List<AppModel> apps) {
                // A null list shows as empty, which showItems turns into the no-data note.
                List<String> names = new ArrayList<>();
                if (apps != null) {
                    for (AppModel app : apps) {
                        names.add(app.getName());
                    }
                }
                showItems(names);
                // The listener is set only after a successful load; position indexes apps directly
                // because names was built from apps in the same order, one entry per app.
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent i = new Intent(getActivity(), PluginActivity.class);
                        i.putExtra("url", apps.get(position).getUrl());
                        i.putExtra("title", apps.get(position).getName());
                        startActivity(i);
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                showNote("加载失败：" + code);
            }
        });
    }
}
