package com.brinevik.gysdk.lifeservice.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinevik.basic.R;
import com.brinevik.gysdk.lifeservice.GYSDK.Gysdk;
import com.brinevik.gysdk.lifeservice.activity.GySdkMainActivity;
import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.dialog.ChoiceDialog;
import com.brinevik.gysdk.lifeservice.dialog.ConfirmDialog;
import com.brinevik.gysdk.lifeservice.dialog.LoadingDialog;
import com.brinevik.gysdk.lifeservice.dialog.TipDialog;
import com.brinevik.gysdk.lifeservice.entity.MenuDetailVo;
import com.brinevik.gysdk.lifeservice.fragment.LifeFragment;
import com.brinevik.gysdk.lifeservice.menu.MenuDao;
import com.brinevik.gysdk.lifeservice.plugin.NativePlugin;
import com.brinevik.gysdk.lifeservice.plugin.WebViewRefresher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import replacement.ReplacementServer;

/** The web container's jobs, each called from the page through the bridge as a page would. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    private ReplacementServer server;
    private GySdkMainActivity activity;
    private WebViewFragment page;
    private NativePlugin plugin;

    @Before
    public void openMenuPage() throws Exception {
        server = ReplacementServer.start();
        GlobalConfig.scheme = "http";
        GlobalConfig.serverHost = "127.0.0.1";
        GlobalConfig.serverPort = String.valueOf(server.port());
        GlobalConfig.initConfig();
        Gysdk.setAppcontext(RuntimeEnvironment.getApplication());
        MenuDao dao = new MenuDao(RuntimeEnvironment.getApplication());
        dao.reset();
        MenuDetailVo menu = new MenuDetailVo();
        menu.setMENU_NAME("生活服务");
        menu.setMENU_SORT("1");
        menu.setPAR_MENU_ID("0");
        menu.setMENU_URL("index.html");
        dao.saveMenus(List.of(menu));
        activity = Robolectric.buildActivity(GySdkMainActivity.class).setup().get();
        AdapterView<?> grid = activity.findViewById(R.id.gridview);
        grid.performItemClick(null, 0, 0);
        idle();
        page = top();
        plugin = (NativePlugin) shadowOf(page.webView).getJavascriptInterface("NativePlugin");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebViewFragment top() {
        return (WebViewFragment) activity.getTopVisibleFragment();
    }

    private String loaded() {
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    private void waitForLoad(String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!loaded().startsWith(prefix) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aMenuOpensItsPageWithTheBridge() {
        assertEquals("file:///android_asset/www/index.html", loaded());
        assertNotNull(plugin);
        assertTrue(shadowOf(page.webView).getJavascriptInterface("RefreshPlugin") instanceof WebViewRefresher);
    }

    @Test
    public void thePageSetsTheBarTitleMessageAndButtons() {
        // The WebView reports its page loading, then loaded with its title.
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        client.onPageStarted(page.webView, loaded(), null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gysdk_loading_layout).getVisibility());
        client.onPageFinished(page.webView, loaded());
        TextView title = activity.findViewById(R.id.gysdk_bar_title);
        assertEquals(page.webView.getTitle(), title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.gysdk_loading_layout).getVisibility());

        plugin.setMessage("欢迎使用生活服务");
        plugin.setLeftButton(true, "上一步", "history.back()");
        plugin.setRightButton(false, "", null);
        idle();
        assertEquals("欢迎使用生活服务", ShadowToast.getTextOfLatestToast());
        View left = activity.findViewById(R.id.gysdk_bar_left);
        assertEquals("上一步", ((TextView) ((android.view.ViewGroup) left).getChildAt(0)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.gysdk_bar_right).getVisibility());
        left.performClick();
        assertEquals("javascript:history.back()", loaded());

        plugin.setRightButton(true, "刷新", "onRefresh()");
        idle();
        activity.findViewById(R.id.gysdk_bar_right).performClick();
        assertEquals("javascript:onRefresh()", loaded());
    }

    @Test
    public void aFailedLoadKeepsItsErrorShownAndAClickRetries() {
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        client.onPageStarted(page.webView, loaded(), null);
        client.onReceivedError(page.webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", loaded());
        client.onPageFinished(page.webView, loaded());
        View error = activity.findViewById(R.id.gysdk_loading_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.gysdk_loading_text)).getText().toString()
                .contains("net::ERR_NAME_NOT_RESOLVED"));
        error.performClick();
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());
    }

    @Test
    public void alertsRunThePageFunctionOfTheButtonPressed() {
        plugin.alert("{\"two_btn\":false,\"title\":\"提示\",\"msg\":\"单按钮\",\"ok_func\":\"onOk()\"}");
        idle();
        Dialog one = latestDialog();
        assertTrue(one instanceof LoadingDialog);
        assertEquals("单按钮", ((TextView) one.findViewById(R.id.gysdk_dialog_message)).getText().toString());
        one.findViewById(R.id.gysdk_dialog_button_layout).performClick();
        assertFalse(one.isShowing());
        assertEquals("javascript:onOk()", loaded());

        plugin.alert("{\"two_btn\":true,\"title\":\"提示\",\"msg\":\"双按钮\",\"ok_func\":\"onOk()\",\"cancel_func\":\"onCancel()\"}");
        idle();
        Dialog two = latestDialog();
        assertTrue(two instanceof ConfirmDialog);
        assertEquals("提示", ((TextView) two.findViewById(R.id.gysdk_dialog_title)).getText().toString());
        two.findViewById(R.id.gysdk_dialog_second_layout).performClick();
        assertFalse(two.isShowing());
        assertEquals("javascript:onCancel()", loaded());
    }

    @Test
    public void confirmsRunThePageFunctionOfTheButtonPressed() {
        plugin.confirm("{\"two_btn\":true,\"title\":\"确认\",\"msg\":\"继续?\",\"ok_func\":\"onOk()\",\"cancel_func\":\"onCancel()\"}");
        idle();
        Dialog choice = latestDialog();
        assertTrue(choice instanceof ChoiceDialog);
        choice.findViewById(R.id.gysdk_dialog_button_layout).performClick();
        assertEquals("javascript:onOk()", loaded());
        plugin.confirm("{\"two_btn\":true,\"title\":\"确认\",\"msg\":\"继续?\",\"ok_func\":\"onOk()\",\"cancel_func\":\"onCancel()\"}");
        idle();
        latestDialog().findViewById(R.id.gysdk_dialog_second_layout).performClick();
        assertEquals("javascript:onCancel()", loaded());

        plugin.confirm("{\"two_btn\":false,\"title\":\"确认\",\"msg\":\"已完成\",\"ok_func\":\"onDone()\"}");
        idle();
        Dialog tip = latestDialog();
        assertTrue(tip instanceof TipDialog);
        assertEquals("已完成", ((TextView) tip.findViewById(R.id.gysdk_dialog_message)).getText().toString());
        tip.findViewById(R.id.gysdk_dialog_button_layout).performClick();
        assertFalse(tip.isShowing());
        assertEquals("javascript:onDone()", loaded());
    }

    @Test
    public void progressIsShownAndDismissed() {
        plugin.showProgress();
        idle();
        Dialog progress = latestDialog();
        assertTrue(progress instanceof com.brinevik.gysdk.lifeservice.util.LoadingDialog);
        assertTrue(progress.isShowing());
        plugin.dismissProgress();
        idle();
        assertFalse(progress.isShowing());
    }

    @Test
    public void anHttpCallIsAnsweredByTheServerThenFromTheCache() throws Exception {
        String request = "{\"url\":\"page/income.do\",\"params\":\"{\\\"days\\\":7}\",\"success\":\"onIncome\",\"failure\":\"onFail\"}";
        plugin.cachedRequest(request);
        waitForLoad("javascript:onIncome(");
        String answer = loaded();
        assertTrue(answer, answer.contains("\\\"income\\\":\\\"8.96\\\""));
        assertEquals(1, count("/page/income.do"));

        page.webView.loadUrl("about:blank");
        plugin.cachedRequest(request);
        idle();
        assertEquals(answer, loaded());
        assertEquals(1, count("/page/income.do"));
    }

    private int count(String path) {
        int n = 0;
        for (ReplacementServer.Exchange ex : server.received) {
            if (ex.path.endsWith(path)) n++;
        }
        return n;
    }

    @Test
    public void aFurtherPageOpensInANewContainerThenBackAndClose() {
        plugin.openPage(1, "file:///android_asset/www/index.html");
        idle();
        WebViewFragment second = top();
        assertNotSame(page, second);
        assertEquals("file:///android_asset/www/index.html", shadowOf(second.webView).getLastLoadedUrl());
        // Back with no page history leaves the second container.
        second.getView().findViewById(R.id.gysdk_bar_left).performClick();
        idle();
        assertSame(page, top());
        // Close leaves the first one for the menus.
        page.getView().findViewById(R.id.gysdk_bar_right).performClick();
        idle();
        assertTrue(activity.getTopVisibleFragment() instanceof LifeFragment);
    }

    @Test
    public void aPullRunsThePageRefreshScript() {
        ((WebViewRefresher) shadowOf(page.webView).getJavascriptInterface("RefreshPlugin")).setRefreshScript("onRefresh()");
        View pull = activity.findViewById(R.id.gysdk_pull_webview);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 50, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400, 0));
        assertEquals("javascript:onRefresh()", loaded());
    }

    @Test
    public void thePageGetsTheNfcStatus() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        shadowOf(adapter).setEnabled(true);
        plugin.getNfcStatus("onNfc");
        idle();
        assertEquals("javascript:onNfc(1)", loaded());
    }

    @Test
    public void thePageGetsTheLoginStatus() {
        plugin.getLoginStatus("{\"callback\":\"onLogin\"}");
        idle();
        // The device check stays concealed and answers "not safe" here.
        assertEquals("javascript:onLogin('false')", loaded());
    }

    @Test
    public void thePageGetsTheOrderAndPayCallbacks() {
        plugin.getOrderResult("{\"callback\":\"onOrder\"}");
        idle();
        assertEquals("javascript:onOrder('')", loaded());
        plugin.getPayResult("{\"callback\":\"onPay\"}");
        idle();
        assertEquals("javascript:onPay('file:///android_asset/www/index.html')", loaded());
    }

    @Test
    public void exitPaymentGoesBackToTheMenusOrFinishes() {
        GlobalConfig.pendingUrl = "payment";
        plugin.exitPayment();
        idle();
        assertTrue(activity.getTopVisibleFragment() instanceof LifeFragment);
        assertFalse(activity.isFinishing());

        GlobalConfig.pendingUrl = null;
        plugin.exitPayment();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishEndsTheSdkWithItsResult() {
        plugin.finish();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(-1, shadowOf(activity).getResultIntent().getIntExtra("number", 0));
    }
}
