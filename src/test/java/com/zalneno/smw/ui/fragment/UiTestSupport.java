package com.zalneno.smw.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.z012.zjg.R;
import com.zalneno.smw.proxy.UserProxy;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import replacement.AccountRoutes;
import replacement.ReplacementServer;

/**
 * Starts the replacement server for each test and gives helpers to open a screen as the app does
 * (pushed into the host's container with its back-stack name) and to wait, boundedly, for what
 * the server's answers change.
 */
public abstract class UiTestSupport {

    protected ReplacementServer server;
    protected AccountRoutes accounts;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
        accounts = AccountRoutes.current;
        app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field f = UserProxy.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the fragment in the host's container as BaseFragment.pushFragment does. */
    protected static <F extends Fragment> F push(FragmentActivity host, int container, F fragment) {
        host.getSupportFragmentManager().beginTransaction()
                .addToBackStack(fragment.getClass().getSimpleName())
                .replace(container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
        idle();
        return fragment;
    }

    protected static <F extends Fragment> F push(FragmentActivity host, F fragment) {
        return push(host, R.id.fragment_container, fragment);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (at most about four seconds). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    /** Waits for a toast with this text; fails if it doesn't come. */
    protected static void waitToast(final String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        org.junit.Assert.assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the view; toasts shown before the click are forgotten. */
    protected static void click(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs the seeded user in through the app's proxy; the ticket and profile are stored as after the log-in page. */
    protected void login(String user, String password) throws Exception {
        final String[] done = new String[1];
        UserProxy proxy = UserProxy.getInstance(app);
        proxy.vertifyUserLoginInfo(user, password, "", new UserProxy.VertifyLoginCallback() {
            public void onSuccess(String ticket) {
                proxy.getUserDetailInfo(ticket, new UserProxy.UserOperationCallback() {
                    public void onSuccess() {
                        done[0] = "ok";
                    }

                    public void onFailed(int code) {
                        // 5555: the profile is stored, but it has no nickname yet
                        done[0] = code == 5555 ? "ok" : "fail detail " + code;
                    }
                });
            }

            public void onFailed(String code) {
                done[0] = "fail login " + code;
            }
        });
        waitUntil(() -> done[0] != null);
        if (!"ok".equals(done[0])) throw new AssertionError("log-in failed: " + done[0]);
    }
}
