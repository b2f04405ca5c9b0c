/*
 * A PlainFragment whose title is AppConfig.localProtocolHead followed by one of two agreement
 * names, and whose note explains how the submitted identity data is used.
 */
package com.zalneno.smw.ui.fragment;

import com.zalneno.smw.config.AppConfig;

/**
 * 服务协议: the registration agreement, or (false) the real-name service agreement.
 */
public class AgreementFragment extends PlainFragment {

    /**
     * Fixed at construction: true selects the registration title, and false the real-name service
     * title.
     */
    private final boolean regist;

    public AgreementFragment(boolean regist) {
        this.regist = regist;
    }

    @Override
    protected String defaultTitle() {
        return AppConfig.localProtocolHead + (regist ? "用户注册协议" : "实名认证服务协议");
    }

    @Override
    protected void findView() {
        super.findView();
        showNote("您提交的姓名、手机号和身份证号仅用于" + AppConfig.localProtocolHead + "的身份核验，"
                + "核验结果用于您在平台上办理需要实名的服务。");
    }
}
