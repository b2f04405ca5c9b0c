/*
 * Runs the SDK start-up sequence. initViews copies the host's customer id and action into
 * GlobalConfig, initData initializes the SDK, and loadData asks for channel info. Once that
 * succeeds and the menus load, checkVersion asks about updates. The reply either posts an update
 * dialog through the handler or goes to the notice dialog. The last step posts StartMainRunnable,
 * which opens the main screen and finishes this one. A failed channel request goes straight to the
 * main screen.
 */
package com.brinevik.gysdk.lifeservice.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.LinearLayout;

import com.brinevik.android.activity.YTBaseActivity;
import com.brinevik.basic.R;
import com.brinevik.gysdk.lifeservice.GYSDK.Gysdk;
import com.brinevik.gysdk.lifeservice.GYSDK.GysdkInitializer;
import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.dialog.MessageDialog;
import com.brinevik.gysdk.lifeservice.entity.ChannelInfoVo;
import com.brinevik.gysdk.lifeservice.entity.VersionInfo;
import com.brinevik.gysdk.lifeservice.entity.notice.NoticeVo;
import com.brinevik.gysdk.lifeservice.util.LoadingDialog;
import com.brinevik.http.HttpUtil;
import com.brinevik.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：生活服务平台SDK 启动界面
 */

public class GySdkSplashActivity extends YTBaseActivity {
    private String tag = "GySdkSplashActivity";
    private LinearLayout splashLayout = null;
    /**
     * Set by showNoticeDialog; tells DialogCancelListener whether its dialog was the notice
     * dialog, which leads to the main screen, or the update dialog, which leads to the notices.
     */
    boolean loaded = false;
    List<NoticeVo> notices = new ArrayList<NoticeVo>();
    /**
     * Stay empty unless VersionInfoCallback fills them, so the error path shows no notices.
     */
    String[] noticeTitles = new String[0];
    String[] noticeUrls = new String[0];
    LoadingDialog progressDialog;
    String channelCode;
    String channelName;
    String versionUrl = "";
    private Context appContext;
    boolean forceUpdate = false;

    /**
     * Created on the main thread, so its messages and posted runnables run there; onDestroy clears
     * its queue.
     */
    Handler handler = new SplashHandler(this);
    String appVersion = "";
    String channelSecret = "";

    @Override
    protected int getLayoutId() {
        return R.layout.gysdk_activity_splash;
    }

    @Override
    protected void initViews() {
        splashLayout = (LinearLayout) findViewById(R.id.gysdk_splash_layout);
        progressDialog = new LoadingDialog(this, R.style.dialog);
        progressDialog.setCancelable(false);
        appContext = getApplicationContext();
        // 宿主传入的客户号和业务动作（"payment" 时网页退出回到菜单页）
        GlobalConfig.customerId = getIntent().getStringExtra("cust_id");
        GlobalConfig.pendingUrl = getIntent().getStringExtra("action");
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
    }

    @Override
    protected void initData() {
        // Initialization runs before loadData, so the SDK is
        // ready when the data requests start.
        GysdkInitializer.initialize(Gysdk.getAppcontext(), this);
    }

    @Override
    protected void loadData() {
        // The callback captures GlobalConfig.sessionToken now, which initData has set to the
        // client key, and decrypts the reply with it.
        loadChannelInfo(new ChannelInfoCallback(this, ChannelInfoVo.class, GlobalConfig.sessionToken));
    }

    @Override
    protected void initListeners() {
        // 启动页没有可操作的控件
    }

    public static void loadChannelInfo(ChannelInfoCallback callback) {
        // 渠道信息用客户端密钥加密返回，请求本身不签名
        RequestParams params = new RequestParams(0);
        params.put("custId", GlobalConfig.customerId);
        params.put("clientKey", GlobalConfig.sessionToken);
        // The last argument is null here, while checkVersion passes the session token in that
        // place.
        HttpUtil.sendPost(GlobalConfig.serverUrl + "/queryChannelInfo.do", params.encode(), callback, null);
    }

    void showNoticeDialog() {
        loaded = true;
        if (noticeTitles.length == 0) {
            startMain();
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (String title : noticeTitles) {
            // Titles are joined with newlines: ["A", "B"] gives "A\nB".
            builder.append(builder.length() > 0 ? "\n" : "").append(title);
        }
        MessageDialog dialog = new MessageDialog(this, R.style.dialog);
        dialog.setMessage(builder.toString());
        dialog.setButton("我知道了", new DialogCancelListener(this, dialog));
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending update message or StartMainRunnable so neither runs after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    void checkVersion() {
        RequestParams params = new RequestParams(0);
        params.put("channelCode", channelCode);
        params.put("appVersion", appVersion);
        // By now sessionToken holds the channel secret set in ChannelInfoCallback.onData, passed
        // both as the reply's decrypt key and as the request's key argument.
        HttpUtil.sendPost(GlobalConfig.serverUrl + "/checkVersion.do", params.encode(),
                new VersionInfoCallback(this, VersionInfo.class, GlobalConfig.sessionToken),
                GlobalConfig.sessionToken);
    }

    void startMain() {
        // Posted rather than run at once, so it runs on the handler's thread and is cancelled if
        // onDestroy clears the queue first.
        handler.post(new StartMainRunnable(this));
    }
}
