package com.zalneno.smw.ui.fragment;

import com.zalneno.smw.utils.SpUtils;

/**
 * The user's points in the selected city, as last fetched (current_user_points).
 */
public class PointFragment extends PlainFragment {

    @Override
    protected String defaultTitle() {
        return "我的积分";
    }

    @Override
    protected void findView() {
        super.findView();
        String points = SpUtils.getStringToSp(getActivity(), "current_user_points");
        showNote("当前积分：" + (points.isEmpty() ? "0" : points));
    }
}
