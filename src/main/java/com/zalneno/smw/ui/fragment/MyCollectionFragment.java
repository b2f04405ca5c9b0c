/*
 * Fetches the user's collected services for the selected city through UserProxy.getCollectionList
 * and lists them by service name, falling back to the service id. A failure shows the return code
 * as a note.
 */
package com.zalneno.smw.ui.fragment;

import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.utils.SpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The services the user collected in the selected city, as the server lists them.
 */
public class MyCollectionFragment extends PlainFragment {

    @Override
    protected String defaultTitle() {
        return "我的收藏";
    }

    @Override
    protected void findView() {
        super.findView();
        String ticket = SpUtils.getStringToSp(getActivity(), "current_access_ticket");
        String city = SpUtils.getStringToSp(getActivity(), "selected_city_code");
        UserProxy.getInstance(getActivity()).getCollectionList(city, "1", "1", "50", ticket, new UserProxy.VertifyLoginCallback() {
            @Override
            public void onSuccess(String body) {
                List<String> names = new ArrayList<String>();
                JSONArray list = null;
                try {
                    // optJSONArray gives null when list is absent or not an array, and a parse
                    // failure leaves list null, so both end in an empty list and the no-data note.
                    list = new JSONObject(body).optJSONArray("list");
                } catch (Exception e) {
                    // Not an object: nothing to show.
                }
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    // A row without serviceName shows its serviceid; a row with neither field
                    // shows an empty line.
                    names.add(item.optString("serviceName", item.optString("serviceid")));
                }
                showItems(names);
            }

            @Override
            public void onFailed(String rtnCode) {
                showNote("收藏获取失败：" + rtnCode);
            }
        });
    }
}
