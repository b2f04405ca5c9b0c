package com.brinevik.gysdk.lifeservice.activity;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.android.activity.YTBaseActivity;
import com.brinevik.gysdk.lifeservice.GYSDK.Gysdk;
import com.brinevik.gysdk.lifeservice.GYSDK.GysdkInitializer;
import com.brinevik.gysdk.lifeservice.entity.notice.NoticeVo;
import com.brinevik.gysdk.lifeservice.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：生活服务平台SDK 启动界面
 */

public class GySdkSplashActivity extends YTBaseActivity {
    /**
     * Splash screen that initializes the SDK, then hands off to GySdkMainActivity through
     * StartMainRunnable.
     */
    private String tag = "GySdkSplashActivity";
    private LinearLayout splashLayout = null;
    private boolean loaded = false;
    private List<NoticeVo> notices = new ArrayList<NoticeVo>();
    /**
     * Starts as an empty array rather than null, so reading its length is safe before any notices
     * load.
     */
    private String[] noticeTitles = new String[0];
    private String[] noticeUrls = new String[0];
    LoadingDialog progressDialog;
    private String channelCode;
    private String channelName;
    private String versionUrl = "";
    private Context appContext;
    private boolean forceUpdate = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. For
     * activities, that is the main thread.
     */
    Handler handler = new SplashHandler(this);
    String appVersion = "";
    String channelSecret = "";

    @Override
    protected int getLayoutId() {
        return JniLib1494237034.cI(new Object[]{this, 222});
    }

    @Override
    protected void initViews() {
        JniLib1494237034.cV(new Object[]{this, 223});
    }

    @Override
    protected void initData() {
        // This is the only step done in Java. Initialization runs before loadData, so the SDK is
        // ready when the data requests start.
        GysdkInitializer.initialize(Gysdk.getAppcontext(), this);
    }

    @Override
    protected void loadData() {
        JniLib1494237034.cV(new Object[]{this, 224});
    }

    @Override
    protected void initListeners() {
        JniLib1494237034.cV(new Object[]{this, 225});
    }

    private void loadChannelInfo() {
        JniLib1494237034.cV(new Object[]{this, 227});
    }

    private void showNoticeDialog() {
        JniLib1494237034.cV(new Object[]{this, 230});
    }

    @Override
    protected void onDestroy() {
        JniLib1494237034.cV(new Object[]{this, 226});
    }

    private void checkVersion() {
        JniLib1494237034.cV(new Object[]{this, 229});
    }

    private void startMain() {
        JniLib1494237034.cV(new Object[]{this, 228});
    }
}
