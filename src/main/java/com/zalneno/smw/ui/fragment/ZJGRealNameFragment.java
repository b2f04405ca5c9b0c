/*
 * Extends RealNameFragment with a one-field form for the citizen card number. On submit an empty
 * number is refused; otherwise UserProxy is called, using the check call inside RegistTypeActivity
 * and the lookup call elsewhere. On success the reply is parsed into a ZJGShiMiKEn and handed,
 * with a registration marker when needed, to a new BindShiminKaFragment. On failure the return
 * code is shown.
 */
package com.zalneno.smw.ui.fragment;

import android.os.Bundle;

import com.google.gson.Gson;
import com.zalneno.smw.model.ZJGShiMiKEn;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.ui.activity.RegistTypeActivity;

/**
 * Real-name verification as the ZhangJiaGang build offers it from the user's page: the user gives
 * the citizen card number, the card's holder is looked up and the card step (BindShiminKaFragment)
 * binds the card. In RegistTypeActivity it is the first registration step: the card is checked
 * and the card step runs in registration mode.
 */
public class ZJGRealNameFragment extends RealNameFragment {

    /**
     * A public no-argument constructor lets the framework recreate the fragment; the other
     * constructor passes the callback on to RealNameFragment.
     */
    public ZJGRealNameFragment() {
    }

    public ZJGRealNameFragment(OnRealnameStateChangedCallback callback) {
        super(callback);
    }

    @Override
    protected String defaultTitle() {
        return "张家港实名认证";
    }

    @Override
    protected void findView() {
        super.findView();
        // The second label is null, so the form has one field and onSubmit's second argument goes
        // unused.
        showForm("市民卡号", null, "下一步");
    }

    /** As the first registration step, back leaves the registration, as the device back key does. */
    @Override
    public void popBack() {
        if (getActivity() instanceof RegistTypeActivity) {
            // Finishing the activity ends the registration instead of popping back within it.
            getActivity().finish();
        } else {
            super.popBack();
        }
    }

    @Override
    protected void onSubmit(String cardnum, String unused) {
        if (cardnum.isEmpty()) {
            toast("请输入市民卡号");
            return;
        }
        // Decided once, before the request, so the call chosen and the arguments the reply builds
        // always match.
        final boolean regist = getActivity() instanceof RegistTypeActivity;
        UserProxy.VertifyLoginCallback callback = new UserProxy.VertifyLoginCallback() {
            @Override
            public void onSuccess(String body) {
                Bundle args = new Bundle();
                // Gson fills a ZJGShiMiKEn from the reply, and the card step reads it under this
                // key.
                args.putParcelable("ZJGShiMiKEn", new Gson().fromJson(body, ZJGShiMiKEn.class));
                if (regist) {
                    // The value is the class's simple name; the key's presence marks registration
                    // mode.
                    args.putString("RegistTypeActivity", RegistTypeActivity.class.getSimpleName());
                }
                BindShiminKaFragment card = new BindShiminKaFragment();
                card.setArguments(args);
                pushFragment(card);
            }

            @Override
            public void onFailed(String rtnCode) {
                toast("市民卡查询失败：" + rtnCode);
            }
        };
        if (regist) {
            UserProxy.getInstance(getActivity()).jianChaKaHao(cardnum, callback);
        } else {
            UserProxy.getInstance(getActivity()).getKahaoXinXi(cardnum, callback);
        }
    }
}
