/*
 * Shows every service of one channel in the selected city. The channel's groups are fetched from
 * ServiceProxy with the stored ticket, city code and device id, parsed with Gson, flattened to
 * their leaf entries and handed to the ServiceDetailFragment grid. A failure shows the status as a
 * note.
 */
package com.zalneno.smw.ui.fragment;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.smw.proxy.ServiceProxy;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every service of a channel in the selected city, from the channel's service list, as a grid.
 */
public class MoreServieFragment extends ServiceDetailFragment {

    private final String channelId;

    public MoreServieFragment(String channelId) {
        // The fourth argument is a quarter of the screen width in pixels, taken from the system
        // display metrics, e.g. 270 on a 1080 px wide screen; the two null arguments are passed as
        // they stand.
        super(null, "更多服务", Resources.getSystem().getDisplayMetrics().widthPixels / 4, null, "more_service");
        this.channelId = channelId;
    }

    @Override
    protected void findView() {
        super.findView();
        String ticket = SpUtils.getStringToSp(getActivity(), "current_access_ticket");
        String city = SpUtils.getStringToSp(getActivity(), "selected_city_code");
        ServiceProxy.getInstance(getActivity()).getServiceList(ticket, channelId, city, CommonUtil.getDeviceID(getActivity()),
                new ServiceProxy.ServiceCallback() {
                    @Override
                    public void onSuccess(String json) {
                        // Gson returns null for an empty body, so the null checks cover that case
                        // as well as a reply without a body.
                        QueryServiceGroupResponse response = new Gson().fromJson(json, QueryServiceGroupResponse.class);
                        List<GroupResponse> all = new ArrayList<GroupResponse>();
                        if (response != null && response.body != null) {
                            addServices(response.body, all);
                        }
                        // showServices runs even when nothing was added, with an empty list.
                        showServices(all);
                    }

                    @Override
                    public void onFailed(int status) {
                        showNote("服务获取失败：" + status);
                    }
                });
    }

    /** The entries that open a service (those with an address), groups opened into their contents. */
    private static void addServices(List<GroupResponse> groups, List<GroupResponse> into) {
        // The recursion is depth first, so a group's leaf entries land in the order they appear,
        // before those of the next group. A group with contents is never added itself, even if it
        // has an address, and an entry with neither contents nor an address is dropped.
        for (GroupResponse g : groups) {
            if (g.contents != null && !g.contents.isEmpty()) {
                addServices(g.contents, into);
            } else if (g.contentUrl != null && !g.contentUrl.isEmpty()) {
                into.add(g);
            }
        }
    }
}
