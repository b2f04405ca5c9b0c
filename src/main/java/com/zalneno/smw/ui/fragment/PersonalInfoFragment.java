package com.zalneno.smw.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's details (the nickname and address rows open their change page), with
 * log-out; the listener hears of the log-out.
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
        final List<String> rows = new ArrayList<String>();
        if (user != null) {
            rows.add("用户名：" + user.getmUserName());
            rows.add("昵称：" + user.getmNickname());
            rows.add("姓名：" + user.getmName());
            rows.add("手机：" + user.getmMobileNum());
            rows.add("实名认证：" + (user.hasRealNameVerify() ? "已认证" : "未认证"));
            rows.add("地址：" + user.getAddress());
        }
        showItems(rows);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean nickname = rows.get(position).startsWith("昵称：");
                if (nickname || rows.get(position).startsWith("地址：")) {
                    // change mode (1); source 1 is the nickname, 2 the address
                    Bundle args = new Bundle();
                    args.putInt("SET_OR_CHANGE_NICKNAME", 1);
                    args.putInt("SOURCE", nickname ? 1 : 2);
                    UpdateNicknameFragment page = new UpdateNicknameFragment();
                    page.setArguments(args);
                    pushFragment(page);
                }
            }
        });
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
