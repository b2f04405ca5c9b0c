/*
 * Base for tests that need the SDK's menu page open. Before each test it points the SDK at the
 * replacement server, saves one top menu leading to index.html, starts the main activity and
 * clicks the first grid item, which opens that menu's WebViewFragment. Subclasses then use
 * activity, page and webView, read the last loaded URL, and fetch the latest dialog. The static
 * helpers also serve tests that never open the page.
 */
package com.brinevik.gysdk.lifeservice.webview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.brinevik.basic.R;
import com.brinevik.gysdk.lifeservice.GYSDK.Gysdk;
import com.brinevik.gysdk.lifeservice.activity.GySdkMainActivity;
import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.entity.MenuDetailVo;
import com.brinevik.gysdk.lifeservice.menu.MenuDao;
import com.zalneno.smw.ServerTestSupport;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import replacement.ReplacementServer;

/** The SDK's main screen with one saved menu, tapped as a user does: its page, against the replacement server. */
public abstract class MenuPageSupport extends ServerTestSupport {

    protected GySdkMainActivity activity;
    protected WebViewFragment page;
    protected WebView webView;

    /** Points the SDK at the server, as the host does before launching it. */
    public static void pointAt(ReplacementServer server) {
        // Plain http to loopback on the port the server was given; initConfig follows so these
        // values take effect.
        GlobalConfig.scheme = "http";
        GlobalConfig.serverHost = "127.0.0.1";
        GlobalConfig.serverPort = String.valueOf(server.port());
        GlobalConfig.initConfig();
    }

    /** Saves one top menu in place of the saved ones. */
    public static MenuDao saveMenu(Context context, String name, String url) {
        MenuDao dao = new MenuDao(context);
        // reset drops what earlier tests saved, so exactly one menu is left.
        dao.reset();
        MenuDetailVo menu = new MenuDetailVo();
        menu.setMENU_NAME(name);
        menu.setMENU_SORT("1");
        // Parent id "0" makes it a top menu, the level that queryByParentId("0") returns.
        menu.setPAR_MENU_ID("0");
        menu.setMENU_URL(url);
        dao.saveMenus(List.of(menu));
        return dao;
    }

    @Before
    public void openMenuPage() {
        pointAt(server);
        // The SDK's context is set before the activity starts.
        Gysdk.setAppcontext(app);
        saveMenu(app, "生活服务", "index.html");
        activity = Robolectric.buildActivity(GySdkMainActivity.class).setup().get();
        ((AdapterView<?>) activity.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        // Position 0 is the only saved menu; the idle lets the fragment change finish before the
        // top fragment is read.
        idle();
        page = (WebViewFragment) activity.getTopVisibleFragment();
        webView = page.webView;
    }

    /** What the page's WebView was last asked to load (its scripts run as javascript: URLs). */
    protected String loaded() {
        // Each script the SDK sends the page replaces this value, so a test can only check the
        // latest one.
        return shadowOf(webView).getLastLoadedUrl();
    }

    protected static Dialog dialog() {
        // Static so that the static helpers of subclasses can reach it.
        return ShadowDialog.getLatestDialog();
    }
}
