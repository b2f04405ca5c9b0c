package com.brinevik.gysdk.lifeservice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bangcle.andJni.JniLib1494237034;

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
        JniLib1494237034.cV(this, context, intent, 251);
    }
}
