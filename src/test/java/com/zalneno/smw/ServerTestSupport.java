/*
 * Base for Robolectric tests that talk to the replacement server. Before each test it starts a
 * server, takes its account routes and the application, and clears UserProxy's singleton. After
 * each test it waits for the request pool to go quiet before stopping the server. Waiting always
 * idles the main looper in 10 ms steps, because answers from worker threads are posted to it. The
 * static helpers also serve classes that do not extend it.
 */
package com.zalneno.smw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.z012.zjg.R;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import replacement.AccountRoutes;
import replacement.ReplacementServer;

/**
 * Starts the replacement server for each test, with a user proxy of the test's own application
 * (the proxy keeps the first context it is given), and waits, boundedly, for what requests change.
 */
public abstract class ServerTestSupport {

    protected ReplacementServer server;
    protected AccountRoutes accounts;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
        // Read after start, so it is this server's routes.
        accounts = AccountRoutes.current;
        app = RuntimeEnvironment.getApplication();
        // Cleared before test code runs, so the next getInstance builds a proxy on this test's
        // app.
        forget(UserProxy.class, "sInstance");
    }

    @After
    public void stopServer() throws Exception {
        // Settling before stop lets outstanding requests finish against this server rather than a
        // stopped one.
        settleRequests();
        server.stop();
    }

    /** How many requests the server received whose path ends so. */
    protected int requests(String pathEnd) {
        int n = 0;
        for (ReplacementServer.Exchange ex : server.received) {
            // Every exchange counts, so a repeated request counts each time; matching on the end
            // lets callers leave out path prefixes.
            if (ex.path.endsWith(pathEnd)) n++;
        }
        return n;
    }

    /**
     * Lets the test's requests still out come back within the test: a late answer would otherwise
     * reach the next test, through the statics that the code keeps (such as the banner's weather card).
     */
    public static void settleRequests() throws Exception {
        // BaseAgent's private static executor, read by reflection to see how many requests are
        // still running.
        java.lang.reflect.Field pool = BaseAgent.class.getDeclaredField("sExecutor");
        pool.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) pool.get(null);
        // Ends after three quiet passes in a row or after 300 passes; a busy pass resets quiet to
        // 0, so a request started by an idled callback is waited for as well.
        for (int i = 0, quiet = 0; i < 300 && quiet < 3; i++) {
            idle();
            quiet = requests.getActiveCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(10);
        }
    }

    /** Lets go of a static the code keeps, such as a singleton holding an earlier test's application. */
    public static void forget(Class<?> owner, String field) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        // The null target works because the field is static.
        f.set(null, null);
    }

    public static void idle() {
        // Runs every main-looper task that is due, including tasks those tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (at most about four seconds). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each idle, so one that already holds costs no sleep; 400
        // steps of 10 ms give about four seconds, and a condition still false is left for the
        // caller's assertions.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            idle();
            Thread.sleep(10);
        }
        // One last idle runs what the final step posted.
        idle();
    }

    /** Logs in through LoginActivity's form, started with the given intent (or none), setting a nickname when asked. */
    public static void logInOnScreen(Intent intent, String user, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.plain_input1)).setText(user);
        ((EditText) login.findViewById(R.id.plain_input2)).setText(password);
        login.findViewById(R.id.plain_submit).performClick();
        // The log-in either finishes or shows the nickname form for a user who has no nickname.
        waitUntil(() -> login.isFinishing() || login.findViewById(R.id.etNickName) != null);
        if (!login.isFinishing()) {
            // a user without a nickname sets one before the log-in ends
            idle();
            ((EditText) login.findViewById(R.id.etNickName)).setText(user);
            login.findViewById(R.id.btnSave).performClick();
            waitUntil(login::isFinishing);
        }
        assertTrue("logged in", login.isFinishing());
    }

    /** Logs the seeded user in through the app's proxy; the ticket and profile are stored as after the log-in page. */
    protected void login(String user, String password) throws Exception {
        // Holds the outcome for the anonymous callbacks: null while waiting, "ok" on success,
        // otherwise the failure text.
        final String[] done = new String[1];
        UserProxy proxy = UserProxy.getInstance(app);
        proxy.vertifyUserLoginInfo(user, password, "", new UserProxy.VertifyLoginCallback() {
            public void onSuccess(String ticket) {
                // The profile request is made only once the log-in has given a ticket.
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
        // If neither callback answers in time, done[0] stays null and the error reads "log-in
        // failed: null".
        waitUntil(() -> done[0] != null);
        if (!"ok".equals(done[0])) throw new AssertionError("log-in failed: " + done[0]);
    }
}
