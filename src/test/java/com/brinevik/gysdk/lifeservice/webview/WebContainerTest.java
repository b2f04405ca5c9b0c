/*
 * Exercises the menu page's NativePlugin bridge and its WebView client. Each test calls a plugin
 * method as page script would, idles the main looper so the posted UI work runs, then checks the
 * activity's views, the latest dialog, or the last javascript: URL loaded back into the WebView.
 * Network tests rely on the replacement server, on requests() and on waitUntil from
 * ServerTestSupport. Navigation tests follow the fragment stack through getTopVisibleFragment.
 */
package com.brinevik.gysdk.lifeservice.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brinevik.basic.R;
import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.dialog.ChoiceDialog;
import com.brinevik.gysdk.lifeservice.dialog.ConfirmDialog;
import com.brinevik.gysdk.lifeservice.dialog.LoadingDialog;
import com.brinevik.gysdk.lifeservice.dialog.TipDialog;
import com.brinevik.gysdk.lifeservice.fragment.LifeFragment;
import com.brinevik.gysdk.lifeservice.plugin.NativePlugin;
import com.brinevik.gysdk.lifeservice.plugin.WebViewRefresher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

/** The web container's jobs, each called from the page through the bridge as a page would. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest extends MenuPageSupport {

    private NativePlugin plugin;

    @Before
    public void findBridge() {
        // The bridge registered on this test's freshly opened page.
        plugin = (NativePlugin) shadowOf(webView).getJavascriptInterface("NativePlugin");
    }

    /**
     * The cast holds only while a WebViewFragment is on top; after a close the top is a
     * LifeFragment, which is why that test reads the top fragment directly.
     */
    private WebViewFragment top() {
        return (WebViewFragment) activity.getTopVisibleFragment();
    }

    /**
     * For answers that come back on worker threads: idles until a load starts with prefix, and
     * gives up after about four seconds without failing.
     */
    private void waitForLoad(String prefix) throws Exception {
        waitUntil(() -> loaded().startsWith(prefix));
    }

    @Test
    public void thePageSetsTheBarTitleMessageAndButtons() {
        // The WebView reports its page loading, then loaded with its title.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client is called by hand so the test sets the order of events; the last loaded URL
        // stands in for the page URL.
        client.onPageStarted(webView, loaded(), null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gysdk_loading_layout).getVisibility());
        client.onPageFinished(webView, loaded());
        TextView title = activity.findViewById(R.id.gysdk_bar_title);
        // At finish the bar title is taken from the WebView's title and the loading layout is
        // hidden.
        assertEquals(webView.getTitle(), title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.gysdk_loading_layout).getVisibility());

        plugin.setMessage("欢迎使用生活服务");
        plugin.setLeftButton(true, "上一步", "history.back()");
        // Hiding a button makes it INVISIBLE rather than GONE.
        plugin.setRightButton(false, "", null);
        idle();
        assertEquals("欢迎使用生活服务", ShadowToast.getTextOfLatestToast());
        View left = activity.findViewById(R.id.gysdk_bar_left);
        // The left bar view is a group whose first child shows the button label.
        assertEquals("上一步", ((TextView) ((android.view.ViewGroup) left).getChildAt(0)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.gysdk_bar_right).getVisibility());
        // A button's script is run by loading it as a javascript: URL.
        left.performClick();
        assertEquals("javascript:history.back()", loaded());

        plugin.setRightButton(true, "刷新", "onRefresh()");
        idle();
        activity.findViewById(R.id.gysdk_bar_right).performClick();
        assertEquals("javascript:onRefresh()", loaded());
    }

    @Test
    public void aFailedLoadKeepsItsErrorShownAndAClickRetries() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, loaded(), null);
        // An error between start and finish keeps the loading layout shown, now with the error
        // description, rather than hiding it at finish.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", loaded());
        client.onPageFinished(webView, loaded());
        View error = activity.findViewById(R.id.gysdk_loading_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.gysdk_loading_text)).getText().toString()
                .contains("net::ERR_NAME_NOT_RESOLVED"));
        // A click on the error view reloads the WebView exactly once.
        error.performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void alertsAndConfirmsRunThePageFunctionOfTheButtonPressed() {
        // A single-button alert opens the LoadingDialog from the dialog package, not the util one;
        // its button layout closes it and runs ok_func.
        plugin.alert("{\"two_btn\":false,\"title\":\"提示\",\"msg\":\"单按钮\",\"ok_func\":\"onOk()\"}");
        idle();
        Dialog one = dialog();
        assertTrue(one instanceof LoadingDialog);
        assertEquals("单按钮", ((TextView) one.findViewById(R.id.gysdk_dialog_message)).getText().toString());
        one.findViewById(R.id.gysdk_dialog_button_layout).performClick();
        assertFalse(one.isShowing());
        assertEquals("javascript:onOk()", loaded());

        // Two buttons give a ConfirmDialog, and its second layout runs cancel_func.
        plugin.alert("{\"two_btn\":true,\"title\":\"提示\",\"msg\":\"双按钮\",\"ok_func\":\"onOk()\",\"cancel_func\":\"onCancel()\"}");
        idle();
        Dialog two = dialog();
        assertTrue(two instanceof ConfirmDialog);
        assertEquals("提示", ((TextView) two.findViewById(R.id.gysdk_dialog_title)).getText().toString());
        two.findViewById(R.id.gysdk_dialog_second_layout).performClick();
        assertFalse(two.isShowing());
        assertEquals("javascript:onCancel()", loaded());

        // confirm with two buttons gives a ChoiceDialog: its first layout runs ok_func and its
        // second runs cancel_func, each checked on a dialog of its own.
        plugin.confirm("{\"two_btn\":true,\"title\":\"确认\",\"msg\":\"继续?\",\"ok_func\":\"onOk()\",\"cancel_func\":\"onCancel()\"}");
        idle();
        Dialog choice = dialog();
        assertTrue(choice instanceof ChoiceDialog);
        choice.findViewById(R.id.gysdk_dialog_button_layout).performClick();
        assertEquals("javascript:onOk()", loaded());
        plugin.confirm("{\"two_btn\":true,\"title\":\"确认\",\"msg\":\"继续?\",\"ok_func\":\"onOk()\",\"cancel_func\":\"onCancel()\"}");
        idle();
        dialog().findViewById(R.id.gysdk_dialog_second_layout).performClick();
        assertEquals("javascript:onCancel()", loaded());

        // confirm with a single button opens a TipDialog instead.
        plugin.confirm("{\"two_btn\":false,\"title\":\"确认\",\"msg\":\"已完成\",\"ok_func\":\"onDone()\"}");
        idle();
        Dialog tip = dialog();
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
        Dialog progress = dialog();
        // Progress uses the util LoadingDialog, a different class from the one alert opens.
        assertTrue(progress instanceof com.brinevik.gysdk.lifeservice.util.LoadingDialog);
        assertTrue(progress.isShowing());
        plugin.dismissProgress();
        idle();
        assertFalse(progress.isShowing());
    }

    @Test
    public void anHttpCallIsAnsweredByTheServerThenFromTheCache() throws Exception {
        // params is JSON held as a string inside the JSON, so its quotes are escaped twice;
        // success and failure name page functions.
        String request = "{\"url\":\"page/income.do\",\"params\":\"{\\\"days\\\":7}\",\"success\":\"onIncome\",\"failure\":\"onFail\"}";
        plugin.cachedRequest(request);
        waitForLoad("javascript:onIncome(");
        String answer = loaded();
        // The answer reaches the page as an escaped string, so the quotes of the server's JSON
        // appear backslash-escaped.
        assertTrue(answer, answer.contains("\\\"income\\\":\\\"8.96\\\""));
        assertEquals(1, requests("/page/income.do"));

        // Blanking the last load makes the next assertion prove that the second call loaded the
        // answer again.
        webView.loadUrl("about:blank");
        plugin.cachedRequest(request);
        // One idle is enough and the request count stays at one, so the second answer came from
        // the cache without a server call.
        idle();
        assertEquals(answer, loaded());
        assertEquals(1, requests("/page/income.do"));
    }

    @Test
    public void aFurtherPageOpensInANewContainerThenBackAndClose() {
        // Pushes a second WebViewFragment that loads the given URL.
        plugin.openPage(1, "file:///android_asset/www/index.html");
        idle();
        WebViewFragment second = top();
        assertNotSame(page, second);
        assertEquals("file:///android_asset/www/index.html", shadowOf(second.webView).getLastLoadedUrl());
        // Back with no page history leaves the second container.
        second.getView().findViewById(R.id.gysdk_bar_left).performClick();
        // The idle lets the fragment pop finish before the top is compared.
        idle();
        assertSame(page, top());
        // Close leaves the first one for the menus.
        page.getView().findViewById(R.id.gysdk_bar_right).performClick();
        idle();
        assertTrue(activity.getTopVisibleFragment() instanceof LifeFragment);
    }

    @Test
    public void aPullRunsThePageRefreshScript() {
        ((WebViewRefresher) shadowOf(webView).getJavascriptInterface("RefreshPlugin")).setRefreshScript("onRefresh()");
        // A downward drag from y 10 to y 400 in two moves, then a release, after which the script
        // set through RefreshPlugin has been loaded.
        View pull = activity.findViewById(R.id.gysdk_pull_webview);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 50, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400, 0));
        assertEquals("javascript:onRefresh()", loaded());
    }

    @Test
    public void thePageGetsTheNfcLoginOrderAndPayStatus() {
        // The NFC status needs the feature flag, the hardware and an enabled adapter; with all
        // three set the page gets 1.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        shadowOf(adapter).setEnabled(true);
        plugin.getNfcStatus("onNfc");
        idle();
        assertEquals("javascript:onNfc(1)", loaded());

        plugin.getLoginStatus("{\"callback\":\"onLogin\"}");
        idle();
        // The device check stays concealed and answers "not safe" here.
        assertEquals("javascript:onLogin('false')", loaded());

        plugin.getOrderResult("{\"callback\":\"onOrder\"}");
        idle();
        // With no order result kept, the callback receives an empty string.
        assertEquals("javascript:onOrder('')", loaded());
        plugin.getPayResult("{\"callback\":\"onPay\"}");
        idle();
        // The pay result callback gets the asset URL of index.html.
        assertEquals("javascript:onPay('file:///android_asset/www/index.html')", loaded());
    }

    @Test
    public void exitPaymentGoesBackToTheMenusOrFinishes() {
        // With a pendingUrl set, exit goes back to the menus and the activity stays open; with
        // none, the activity finishes.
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
        // finish sets RESULT_OK with a "number" extra of -1; the default of 0 in getIntExtra means
        // a missing extra would fail the check.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(-1, shadowOf(activity).getResultIntent().getIntExtra("number", 0));
    }
}
