/*
 * Builds the settings rows: About always, and log-out only while AccountsDbAdapter reports an
 * active account. Tapping About pushes AboutFragment. Tapping log-out ends the account through
 * BaseActivity, tells the optional listener and pops this page.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings: About, and log-out while an account is logged in. The listener, when given,
 * hears of the log-out.
 */
public class SettingFragment extends PlainFragment {

    private final PersonalInfoFragment.OnPersonalStateChangedListener listener;

    public SettingFragment(PersonalInfoFragment.OnPersonalStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected String defaultTitle() {
        return "设置";
    }

    @Override
    protected void findView() {
        super.findView();
        final List<String> rows = new ArrayList<String>();
        rows.add("关于");
        // The check runs once, when the view is built, so a log-in or log-out elsewhere shows only
        // once the view is made again.
        if (AccountsDbAdapter.getInstance(getActivity()).getActiveAccount() != null) {
            rows.add("退出登录");
        }
        showItems(rows);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are matched by their text, not their position, because the log-out row may
                // be absent.
                if ("关于".equals(rows.get(position))) {
                    pushFragment(new AboutFragment());
                } else if ("退出登录".equals(rows.get(position))) {
                    logout(getActivity());
                    if (listener != null) {
                        listener.onLogout();
                    }
                    // The listener has already been told of the log-out before the page leaves.
                    popBack();
                }
            }
        });
    }

    /** Ends the logged-in account (BaseActivity.logoutAccount). */
    static void logout(Activity activity) {
        ((BaseActivity) activity).logoutAccount();
    }
}
