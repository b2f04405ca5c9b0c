/*
 * Drives the life-service SDK end to end under Robolectric against a ReplacementServer on
 * localhost. Before each test, GlobalConfig is pointed at the server and the menu table is reset.
 * Each test launches GySdkSplashActivity with a customer and an action, waits for the dialogs the
 * splash shows, then follows the started intent into GySdkMainActivity. The helpers poll while
 * idling the main looper, because the SDK's network answers arrive asynchronously. The tests cover
 * the notice and update dialogs, opening without network, recovering from an empty screen or a
 * lost session, and tapping a menu.
 */
package com.brinevik.gysdk.lifeservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brinevik.basic.R;
import com.brinevik.gysdk.lifeservice.GYSDK.Gysdk;
import com.brinevik.gysdk.lifeservice.activity.GySdkMainActivity;
import com.brinevik.gysdk.lifeservice.activity.GySdkSplashActivity;
import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.entity.MenuDetailVo;
import com.brinevik.gysdk.lifeservice.menu.MenuDao;
import com.brinevik.gysdk.lifeservice.view.DragGridView;
import com.brinevik.gysdk.lifeservice.webview.MenuPageSupport;
import com.brinevik.gysdk.lifeservice.webview.WebViewFragment;
import com.brinevik.http.Codec;
import com.brinevik.http.HttpUtil;
import com.brinevik.http.JsonResponseHandler;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import replacement.ReplacementServer;

/** The bank service of a channel page: splash chain, update offer, offline start, menu taps. */
@RunWith(RobolectricTestRunner.class)
public class LifeServiceTest {
    /**
     * Shared by all tests; it keeps the requests it received, so tests can check their paths,
     * headers and bodies.
     */
    static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // The SDK installs its encoding on the shared client; other test classes start without it.
        HttpUtil.setSigner(null);
        HttpUtil.setEncryptor(null);
        JsonResponseHandler.setDecryptor(null);
    }

    @Before
    public void pointAtServer() {
        // What the host does before launching the SDK.
        Gysdk.setAppcontext(RuntimeEnvironment.getApplication());
        GlobalConfig.scheme = "http";
        GlobalConfig.serverHost = "127.0.0.1";
        // Points the SDK's server settings at the port the local server was given.
        GlobalConfig.serverPort = String.valueOf(server.port());
        GlobalConfig.appPath = "mbank_SDB";
        // Each test starts at 1.0, which equals the newest version the server offers, so no update
        // dialog appears unless a test lowers the version.
        setVersion("1.0");
        // Empties the saved menus so one test's table does not carry into the next.
        new MenuDao(RuntimeEnvironment.getApplication()).reset();
    }

    /**
     * Rewrites versionName in Robolectric's package info for the app, the version the SDK compares
     * with the server's.
     */
    static void setVersion(String version) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .versionName = version;
    }

    /**
     * Idles the main looper and re-checks the condition every 10 ms for up to 10 seconds. Any
     * result other than null or FALSE ends the wait and is returned, so both yes-or-no conditions
     * and lookups that stay null until ready work. Running out of time fails with AssertionError.
     */
    static <T> T await(Callable<T> what) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T value = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            value = what.call();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The newest MessageDialog once it shows. */
    static Dialog awaitDialog(final Dialog previous) throws Exception {
        // A dialog counts only if it differs from previous, is showing and has the message text
        // view, so passing the last handled dialog makes the call wait for the next one.
        return await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d != previous && d.isShowing()
                    && d.findViewById(R.id.gysdk_message_text) != null ? d : null;
        });
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static GySdkSplashActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GySdkSplashActivity.class);
        // These extras end up as GlobalConfig.customerId and pendingUrl, as the first test
        // asserts.
        intent.putExtra("cust_id", "zhangsan");
        intent.putExtra("action", "payment");
        return Robolectric.buildActivity(GySdkSplashActivity.class, intent).setup().get();
    }

    static GySdkMainActivity awaitMain(final Activity splash) throws Exception {
        // Robolectric records started activities without launching them, so the next intent is
        // taken from the splash and the main activity is built by hand from it.
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(GySdkMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        GySdkMainActivity main = Robolectric.buildActivity(GySdkMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static List<String> menuNames(GySdkMainActivity main) {
        ListAdapter adapter = ((DragGridView) main.findViewById(R.id.gridview)).getAdapter();
        List<String> names = new ArrayList<>();
        // Names are taken in adapter order, which is the order the grid shows.
        for (int i = 0; i < adapter.getCount(); i++) names.add(((MenuDetailVo) adapter.getItem(i)).getMENU_NAME());
        return names;
    }

    @Test
    public void splashLoadsChannelMenusVersionAndNoticesThenListsMenusFromTable() throws Exception {
        GySdkSplashActivity splash = launch();
        assertEquals("zhangsan", GlobalConfig.customerId);
        assertEquals("payment", GlobalConfig.pendingUrl);

        // At version 1.0 there is no update offer, so the first message dialog is the maintenance
        // notice.
        Dialog notice = awaitDialog(null);
        assertTrue(text(notice, R.id.gysdk_message_text).startsWith("系统维护公告"));
        // The menus were saved before the version check, in MENU_SORT order, only this channel's.
        List<MenuDetailVo> saved = new MenuDao(splash).queryByParentId("0");
        assertEquals(4, saved.size());
        assertEquals("电费缴纳", saved.get(0).getMENU_NAME());
        // The later requests went signed and encrypted under the channel secret.
        assertNotNull(server.last("/queryMenuList.do").header("sign"));
        assertTrue(!server.last("/checkVersion.do").body.contains("appVersion"));
        // The decrypted answers stay out of the log.
        assertTrue(ShadowLog.getLogsForTag("APPResponseHandler").stream().noneMatch(l -> l.msg.contains("电费缴纳")));

        // Confirming the notice is what lets the splash go on to the main screen.
        notice.findViewById(R.id.gysdk_message_positive).performClick();
        GySdkMainActivity main = awaitMain(splash);
        assertEquals("生活服务", ((TextView) main.findViewById(R.id.gysdk_main_title)).getText().toString());
        assertEquals(List.of("电费缴纳", "水费缴纳", "燃气费缴纳", "话费充值"), menuNames(main));
        // The menus are present, so the empty view is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.gysdk_empty_layout).getVisibility());

        // Back at the root leaves the SDK.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionIsOfferedAndRefusingAForcedOneLeaves() throws Exception {
        // 0.9.5 is below the offered 1.0 but not below the minimum, so the update is offered with
        // a way to decline it.
        setVersion("0.9.5");
        GySdkSplashActivity splash = launch();
        Dialog update = awaitDialog(null);
        assertTrue(text(update, R.id.gysdk_message_text).startsWith("发现新版本 1.0"));
        assertEquals("立即更新", text(update, R.id.gysdk_message_positive));
        assertEquals("以后再说", text(update, R.id.gysdk_message_negative));
        // Later: the notices follow, then the main screen.
        update.findViewById(R.id.gysdk_message_negative).performClick();
        // Passing the update dialog makes the helper wait for the next dialog instead of returning
        // the same one.
        Dialog notice = awaitDialog(update);
        notice.findViewById(R.id.gysdk_message_positive).performClick();
        awaitMain(splash);

        // Below the minimum version the update is forced: refusing it leaves the SDK.
        setVersion("0.8");
        GySdkSplashActivity forced = launch();
        // With previous set to the earlier notice, this waits for the forced-update dialog of the
        // new launch.
        Dialog exit = awaitDialog(notice);
        assertEquals("退出", text(exit, R.id.gysdk_message_negative));
        exit.findViewById(R.id.gysdk_message_negative).performClick();
        assertTrue(forced.isFinishing());
        // No next activity, so declining a forced update never reaches the main screen.
        assertEquals(null, shadowOf(forced).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheSavedMenusShowOrTheEmptyViewWhoseTapOnlineOpensTheSession() throws Exception {
        // No network: nothing answers at the server's address.
        java.net.ServerSocket socket = new java.net.ServerSocket(0);
        GlobalConfig.serverPort = String.valueOf(socket.getLocalPort());
        socket.close();
        // The JVM-wide proxy setting is removed only for the offline launches and restored in
        // finally, because the other tests' requests go through the proxy at 127.0.0.1.
        System.clearProperty("http.proxyHost");
        GySdkMainActivity main;
        try {
            main = offline();
        } finally {
            System.setProperty("http.proxyHost", "127.0.0.1");
        }
        // Online again: the tap opens the session the opening could not, then loads the menus.
        View empty = main.findViewById(R.id.gysdk_empty_layout);
        assertTrue(empty.isShown());
        // Position of the first request that the tap will cause.
        int asked = server.received.size();
        empty.performClick();
        await(() -> menuNames(main).size() == 4);
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(server.received.get(asked).path.endsWith("/queryChannelInfo.do"));
        assertTrue(server.received.get(asked + 1).path.endsWith("/queryMenuList.do"));
    }

    private GySdkMainActivity offline() throws Exception {
        // Saves one menu locally so the offline launch has something to show without the server.
        MenuPageSupport.saveMenu(RuntimeEnvironment.getApplication(), "水费缴纳", null);

        GySdkMainActivity main = awaitMain(launch());
        assertEquals(List.of("水费缴纳"), menuNames(main));

        // The second offline launch has an empty table, so it shows no menus and the empty view.
        new MenuDao(RuntimeEnvironment.getApplication()).reset();
        main = awaitMain(launch());
        assertEquals(0, menuNames(main).size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.gysdk_empty_layout).getVisibility());
        return main;
    }

    /** An opening whose saved menus are lost before the main screen shows: it shows the empty view. */
    private static GySdkMainActivity openedEmpty() throws Exception {
        GySdkSplashActivity splash = launch();
        Dialog notice = awaitDialog(null);
        // Resetting after the splash saved the menus but before the main screen reads them leaves
        // the table empty, while the session from this opening stays in place.
        new MenuDao(splash).reset();
        notice.findViewById(R.id.gysdk_message_positive).performClick();
        GySdkMainActivity main = awaitMain(splash);
        assertEquals(View.VISIBLE, main.findViewById(R.id.gysdk_empty_layout).getVisibility());
        return main;
    }

    @Test
    public void tappingTheEmptyViewLoadsTheMenusFromTheServer() throws Exception {
        GySdkMainActivity main = openedEmpty();
        View empty = main.findViewById(R.id.gysdk_empty_layout);

        int asked = server.received.size();
        empty.performClick();
        await(() -> menuNames(main).size() == 4);
        assertEquals(View.GONE, empty.getVisibility());
        // Here the tap asks straight for queryMenuList, unlike the offline case, because this
        // opening already has a session.
        assertTrue(server.received.get(asked).path.endsWith("/queryMenuList.do"));
    }

    @Test
    public void aLostSessionIsToldAndTheNextTapOpensItAgain() throws Exception {
        GySdkMainActivity main = openedEmpty();
        View empty = main.findViewById(R.id.gysdk_empty_layout);
        // a server that does not know the session
        ReplacementServer restarted = ReplacementServer.start();
        try {
            // Requests now go to the restarted server, which has had no queryChannelInfo, so the
            // menu request is answered as a lost session.
            GlobalConfig.serverPort = String.valueOf(restarted.port());
            empty.performClick();
            await(() -> "会话已失效，请重新进入".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(empty.isShown());
            empty.performClick();
            await(() -> menuNames(main).size() == 4);
            // The first request this server received was the refused menu request, so the second,
            // at index 1, is the fresh queryChannelInfo.
            assertTrue(restarted.received.get(1).path.endsWith("/queryChannelInfo.do"));
        } finally {
            restarted.stop();
            // Sets http.proxyPort back to the shared server's port so later requests reach it
            // again.
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    @Test
    public void tappingAMenuOpensItsPage() throws Exception {
        GySdkSplashActivity splash = launch();
        awaitDialog(null).findViewById(R.id.gysdk_message_positive).performClick();
        GySdkMainActivity main = awaitMain(splash);

        DragGridView grid = (DragGridView) main.findViewById(R.id.gridview);
        // Builds the second tile's view and clicks it as a tap would, which opens the menu's page
        // in a WebViewFragment.
        grid.getAdapter().getView(1, null, grid).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment top = main.getTopVisibleFragment();
        assertTrue(top instanceof WebViewFragment);
        // The URL argument is stored encoded; once decoded it is the page with the menu id, and
        // GlobalConfig.currentUrl holds the same page resolved under the bundled www assets.
        assertEquals("index.html?menu=1001", Codec.decodeValue(top.getArguments().getString("URL")));
        assertEquals("file:///android_asset/www/index.html?menu=1001", GlobalConfig.currentUrl);
    }
}
