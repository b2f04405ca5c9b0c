package com.zalneno.smw.ui.fragment;

import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's details, with log-out; the listener hears of the log-out.
 */
public class PersonalInfoFragment extends PlainFragment {

    public interface OnPersonalStateChangedListener {
        void onLogout();

        void onRefreshContent();

        void onHeadChanged();
    }

    private OnPersonalStateChangedListener listener;

    public void setOnPersonalStateChangedListener(OnPersonalStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected String defaultTitle() {
        return "个人信息";
    }

    @Override
    protected void findView() {
        super.findView();
        UserModel user = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        List<String> rows = new ArrayList<String>();
        if (user != null) {
            rows.add("用户名：" + user.getmUserName());
            rows.add("昵称：" + user.getmNickname());
            rows.add("姓名：" + user.getmName());
            rows.add("手机：" + user.getmMobileNum());
            rows.add("实名认证：" + (user.hasRealNameVerify() ? "已认证" : "未认证"));
        }
        showItems(rows);
        showForm(null, null, "退出登录");
    }

    @Override
    protected void onSubmit(String value1, String value2) {
        SettingFragment.logout(getActivity());
        if (listener != null) {
            listener.onLogout();
        }
        popBack();
    }
}
