package com.zalneno.smw.ui.fragment;

/**
 * Real-name verification as the ZhangJiaGang build offers it from the user's page.
 */
public class ZJGRealNameFragment extends RealNameFragment {

    public ZJGRealNameFragment(OnRealnameStateChangedCallback callback) {
        super(callback);
    }

    @Override
    protected String defaultTitle() {
        return "张家港实名认证";
    }
}
