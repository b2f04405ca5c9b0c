/*
 * Asks PointProxy for the user's points in the selected city with the stored access ticket. It
 * shows the count, or the failure code, in the note, and the grid stays empty.
 */
package com.zalneno.smw.ui.fragment;

import com.zalneno.smw.proxy.PointProxy;
import com.zalneno.smw.utils.SpUtils;

/**
 * The user's points in the selected city, fetched from the points service.
 */
public class PointFragment extends PlainFragment {

    @Override
    protected String defaultTitle() {
        return "我的积分";
    }

    @Override
    protected void findView() {
        super.findView();
        String ticket = SpUtils.getStringToSp(getActivity(), "current_access_ticket");
        String city = SpUtils.getStringToSp(getActivity(), "selected_city_code");
        // The request is sent on every findView, so the count is fetched again each time the page
        // is built.
        PointProxy.getInstance(getActivity()).getPointBySiteid(city, ticket, new PointProxy.PointCallback() {
            @Override
            public void onSuccess(int points) {
                showNote("当前积分：" + points);
            }

            @Override
            public void onFailed(String rtnCode) {
                showNote("积分获取失败：" + rtnCode);
            }
        });
    }
}
