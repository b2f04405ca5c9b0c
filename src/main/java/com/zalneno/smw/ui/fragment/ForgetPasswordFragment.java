/*
 * A two-phase form on one page: mobile stays null until a code has been sent, and onSubmit uses
 * that to tell which phase a submit belongs to. Phase one asks UserProxy for a code of type "02"
 * and then relabels the form; phase two sends mobile, code and new password to userModifyPassWord.
 */
package com.zalneno.smw.ui.fragment;

import com.zalneno.smw.proxy.UserProxy;

/**
 * 找回密码: an SMS code to the account's mobile, then the code and a new password.
 */
public class ForgetPasswordFragment extends PlainFragment {

    /**
     * Set only in the success callback of the code request; null means the first phase.
     */
    private String mobile;

    @Override
    protected String defaultTitle() {
        return "找回密码";
    }

    @Override
    protected void findView() {
        super.findView();
        showForm("手机号码", null, "获取验证码");
    }

    @Override
    protected void onSubmit(String value1, String value2) {
        if (mobile == null) {
            final String phone = value1;
            UserProxy.getInstance(getActivity()).getCaptcha(phone, "02", new UserProxy.getCaptchaCallback() {
                @Override
                public void onSuccess() {
                    // Stored only after the server confirms, so a failed send leaves the page in
                    // phase one for another try.
                    mobile = phone;
                    // Clears the number so the first box starts empty for the code.
                    input1.setText("");
                    showForm("验证码", "新密码", "重置密码");
                }

                @Override
                public void onFailed(int code) {
                    toast("发送验证码失败:" + code);
                }
            });
            return;
        }
        UserProxy.getInstance(getActivity()).userModifyPassWord(mobile, value1, value2, new UserProxy.UserModifyPswCallback() {
            @Override
            public void onSuccess() {
                toast("密码已重置");
                popBack();
            }

            @Override
            public void onFailed(String code) {
                toast("重置失败:" + code);
            }
        });
    }
}
