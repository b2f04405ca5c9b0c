package com.zalneno.smw.ui.fragment;

import com.z012.zjg.R;

/**
 * The agreement the real-name and card forms link to: the registration agreement when opened from
 * a registration, the service agreement otherwise.
 */
public class AgreementFragment extends PlainFragment {

    private final boolean isRegist;

    public AgreementFragment(boolean isRegist) {
        this.isRegist = isRegist;
    }

    @Override
    protected String defaultTitle() {
        return isRegist ? "注册协议" : "服务协议";
    }

    @Override
    protected void findView() {
        super.findView();
        showNote(getString(R.string.ui_agreement_text));
    }
}
