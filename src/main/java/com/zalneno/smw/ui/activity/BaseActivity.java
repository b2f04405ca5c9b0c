/*
 * Gives every activity a shared lifecycle: a receiver registered in onCreate and removed in
 * onDestroy, a statistics helper, a log-out routine and back-key routing. The receiver closes the
 * activity on exit_application and calls the onLoginSuccess hook for login_success_broadcast,
 * which subclasses override. currentFragment is assigned from outside (by BaseFragment.onResume)
 * and gets first refusal of key presses, but only while it is resumed.
 */
package com.zalneno.smw.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.ui.fragment.BaseFragment;
import com.zalneno.smw.utils.CityYouMengStatisticsUtil;
import com.zalneno.smw.utils.SpUtils;

import java.util.HashMap;

/**
 * Base of the app's activities: keeps the fragment on top (set by BaseFragment.onResume), hands
 * it the back key first, and gives the statistics helper. Every activity closes on the app's
 * exit_application broadcast and hears login_success_broadcast (onLoginSuccess).
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Written by fragments as they resume; it may still point to a fragment that is paused or
     * gone, which is why onKeyDown also checks isResumed.
     */
    public BaseFragment currentFragment;

    private final CityYouMengStatisticsUtil youMeng = new CityYouMengStatisticsUtil();

    private final BroadcastReceiver appReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter carries only two actions, so anything other than exit_application here is
            // login_success_broadcast.
            if ("exit_application".equals(intent.getAction())) {
                finish();
            } else {
                onLoginSuccess();
            }
        }
    };

    public CityYouMengStatisticsUtil getYouMengInstance() {
        return youMeng;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("exit_application");
        filter.addAction("login_success_broadcast");
        // On newer platforms the receiver is registered as not exported, so it hears only the
        // app's own broadcasts.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(appReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(appReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // This call is paired with the registration in onCreate; an activity that skips
        // super.onCreate would fail here.
        unregisterReceiver(appReceiver);
        super.onDestroy();
    }

    /** A user has logged in (the log-in page, or a page's LOGIN_BY_ACCESSTICKET). */
    protected void onLoginSuccess() {
    }

    /** Logs the account out: its ticket is cancelled at the server, it is no longer the active one, and its keys go. */
    public void logoutAccount() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The ticket has to be read before the loop below removes current_access_ticket; otherwise
        // the cancel request would carry an empty value.
        params.put("accessTicket", SpUtils.getStringToSp(this, "current_access_ticket"));
        // No callback is passed, so the cancellation result is never awaited, and the local
        // log-out goes ahead whether or not the server accepted it.
        UserProxy.getInstance(this).cancelAccessTicket(params, null);
        UserModel user = AccountsDbAdapter.getInstance(this).getActiveAccount();
        if (user != null) {
            AccountsDbAdapter.getInstance(this).setUserActiveStatus(user.getmUserid(), false);
        }
        // Removing these keys clears the ticket and its fetch time, the saved credentials
        // (user_info01..03), the cached question list and the points, so the next screen finds no
        // signed-in state.
        for (String key : new String[]{"current_access_ticket", "ticket_get_time", "user_info01", "user_info02", "user_info03",
                "question_list_cache_data", "current_user_points"}) {
            SpUtils.remove(this, key);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees the key first; returning true consumes it, and otherwise the
        // activity's default handling, such as back closing the page, applies.
        if (currentFragment != null && currentFragment.isResumed() && currentFragment.onkeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
