/*
 * Keeps one shared holder of the logged-in user. refreshUserModel must run once with any context
 * before getUserModel reads the accounts store.
 */
package com.zalneno.smw.service.module;

import android.content.Context;

import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;

/**
 * The logged-in user for the views: the active account of the accounts store, or null when
 * nobody is logged in. Once the holder has a context it reads the store on every call, so a log-in
 * or log-out anywhere shows at once.
 */
public class UserModelHolder {

    private static final UserModelHolder instance = new UserModelHolder();

    private Context context;
    private UserModel userModel;

    public static UserModelHolder getInstance() {
        return instance;
    }

    public UserModel getUserModel() {
        // Until refreshUserModel has run there is no context, so the cached value is returned; it
        // starts as null.
        if (context != null) {
            userModel = AccountsDbAdapter.getInstance(context).getActiveAccount();
        }
        return userModel;
    }

    public void refreshUserModel(Context context) {
        // The application context is kept instead of the caller's, so this static holder does not
        // keep an activity alive.
        this.context = context.getApplicationContext();
        userModel = AccountsDbAdapter.getInstance(this.context).getActiveAccount();
    }
}
