/*
 * Shows a two-field form for the real name and the ID card number. onSubmit checks that both are
 * filled, then sends them with the selected city and the access ticket through
 * UserProxy.verifyRealName. Success shows a notice, tells the optional callback and closes the
 * page. A failure leaves the page open and shows the return code in a toast.
 */
package com.zalneno.smw.ui.fragment;

import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.utils.SpUtils;

/**
 * Real-name verification: the user's name and ID card number are sent for review for the
 * selected city; the callback, when given, hears that the account's state changed.
 */
public class RealNameFragment extends PlainFragment {

    public interface OnRealnameStateChangedCallback {
        void onRealnameStateChanged();
    }

    private OnRealnameStateChangedCallback callback;

    /**
     * With this constructor the callback stays null, so success only shows the notice and closes
     * the page.
     */
    public RealNameFragment() {
    }

    public RealNameFragment(OnRealnameStateChangedCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String defaultTitle() {
        return "实名认证";
    }

    @Override
    protected void findView() {
        super.findView();
        showForm("真实姓名", "身份证号", "提交认证");
    }

    @Override
    protected void onSubmit(String name, String idCard) {
        // The values arrive trimmed, so a field holding only spaces counts as empty and nothing is
        // sent.
        if (name.isEmpty() || idCard.isEmpty()) {
            toast("请填写姓名和身份证号");
            return;
        }
        String ticket = SpUtils.getStringToSp(getActivity(), "current_access_ticket");
        String city = SpUtils.getStringToSp(getActivity(), "selected_city_code");
        // The first three arguments are passed as null.
        UserProxy.getInstance(getActivity()).verifyRealName(null, null, null, city, idCard, name, ticket,
                new UserProxy.VertifyLoginCallback() {
                    @Override
                    public void onSuccess(String result) {
                        toast("已提交，请等待审核");
                        if (callback != null) {
                            callback.onRealnameStateChanged();
                        }
                        popBack();
                    }

                    @Override
                    public void onFailed(String rtnCode) {
                        toast("认证失败：" + rtnCode);
                    }
                });
    }
}
