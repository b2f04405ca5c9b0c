package com.zalneno.smw.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.zalneno.smw.ui.fragment.BaseFragment;
import com.zalneno.smw.utils.CityYouMengStatisticsUtil;
import com.zalneno.smw.utils.SpUtils;

/**
 * Base of the app's activities: keeps the fragment on top (set by BaseFragment.onResume), hands
 * it the back key first, and gives the statistics helper.
 */
public class BaseActivity extends FragmentActivity {

    public BaseFragment currentFragment;

    private final CityYouMengStatisticsUtil youMeng = new CityYouMengStatisticsUtil();

    public CityYouMengStatisticsUtil getYouMengInstance() {
        return youMeng;
    }

    /** Forgets the logged-in account: its ticket and the stored user keys. */
    public void logoutAccount() {
        for (String key : new String[]{"current_access_ticket", "ticket_get_time", "user_info01", "user_info02", "user_info03"}) {
            SpUtils.remove(this, key);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (currentFragment != null && currentFragment.isResumed() && currentFragment.onkeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
