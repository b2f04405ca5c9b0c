package com.brinevik.gysdk.lifeservice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.brinevik.gysdk.lifeservice.config.GlobalConfig;

/**
 * Broadcast receiver for network connectivity changes of the life service fragments.
 */
class LifeFragmentReceiver extends BroadcastReceiver {
    /**
     * Reference to the owning life service fragment
     */
    final BaseLifeFragment fragment;

    /**
     * Constructs a receiver bound to the specified life service fragment.
     *
     * @param fragment the owning fragment
     */
    LifeFragmentReceiver(BaseLifeFragment fragment) {
        super();
        // This strong reference lives as long as the receiver stays registered.
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // It is registered through registerReceiver without a Handler, so this runs on the main
        // thread.
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        GlobalConfig.networkEnabled = info != null && info.isConnected();
        if (!GlobalConfig.networkEnabled) {
            Toast.makeText(context, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
    }
}
