/*
 * On process start it hands itself to Gysdk, initialises the shared ImageLoader with the default
 * configuration and then has UserModelHolder refresh the user model. All three are done before any
 * activity is created.
 */
package com.zalneno.smw.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brinevik.gysdk.lifeservice.GYSDK.Gysdk;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalneno.smw.service.module.UserModelHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppContext extends Application {

    /** Codes of the GuiZhou cities that have their own weather. */
    public List<String> GuizhouCityArray = new ArrayList<>(Arrays.asList(
            "520100", "520200", "520300", "520400", "520500", "520600", "522300", "522600", "522700"));

    @Override
    public void onCreate() {
        super.onCreate();
        Gysdk.setAppcontext(this);
        // Initialising once here gives every later ImageLoader.getInstance() caller the same
        // configured loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        UserModelHolder.getInstance().refreshUserModel(this);
    }

    /**
     * Same test as NetUtils: true only when an active network exists and reports itself connected.
     */
    public boolean getNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
