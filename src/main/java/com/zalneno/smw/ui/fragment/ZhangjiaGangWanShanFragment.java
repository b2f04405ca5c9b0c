/*
 * Shows a nickname and password form and, on submit, registers through UserProxy. It sends the
 * password and its strength, the nickname, and the card number, name, ID number and mobile from
 * the ZJGShiMiKEn argument. Only a reply of 提交成功 counts as success, which closes the activity.
 */
package com.zalneno.smw.ui.fragment;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.model.ZJGShiMiKEn;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.SpUtils;

/**
 * 完善信息: the last registration step with a citizen card (argument "ZJGShiMiKEn"). The user picks
 * a nickname and a password, and the account is registered with the card's holder and mobile.
 */
public class ZhangjiaGangWanShanFragment extends PlainFragment {

    @Override
    protected String defaultTitle() {
        return "完善信息";
    }

    @Override
    protected void findView() {
        super.findView();
        showForm("昵称", "密码（6-16位）", "完成注册");
    }

    @Override
    protected void onSubmit(String nickname, String password) {
        // Both bounds are inclusive: 6 and 16 pass, while 5 and 17 are refused before any request
        // is made.
        if (password.length() < 6 || password.length() > 16) {
            toast("密码应为6-16位");
            return;
        }
        ZJGShiMiKEn entity = getArguments().getParcelable("ZJGShiMiKEn");
        // An empty stored city code falls back to AppConfig.localCityCode below.
        String site = SpUtils.getStringToSp(getActivity(), "selected_city_code");
        UserProxy.getInstance(getActivity()).zhangjiaGangShiMinKaZhuCe(
                Integer.toString(CommonUtil.getPwdStrength(password)), entity.getCardnum(), entity.getName(), nickname,
                entity.getIdcardcode(), site.isEmpty() ? AppConfig.localCityCode : site, password, entity.getMobile(),
                AppConfig.APP_ID, new UserProxy.ShinKaCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Any other reply text is shown to the user as it is.
                        if ("提交成功".equals(result)) {
                            toast("注册成功，请登录");
                            getActivity().finish();
                        } else {
                            toast(result);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        toast("注册失败，请稍后再试");
                    }
                });
    }
}
