package com.zalneno.smw.proxy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import replacement.AccountRoutes;
import replacement.ReplacementServer;

/**
 * Starts the replacement server for each test, gives the test a fresh UserProxy and a log the
 * callbacks write to, read back with next() (a bounded wait that idles the main looper).
 */
public abstract class NetTestSupport {

    protected ReplacementServer server;
    protected AccountRoutes state;
    protected Context context;
    protected UserProxy proxy;
    protected final List<String> log = new CopyOnWriteArrayList<>();
    private int read;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
        state = AccountRoutes.current;
        context = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field f = UserProxy.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        proxy = UserProxy.getInstance(context);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The next entry a callback logged; "none" if nothing came within a few seconds. */
    protected String next() throws InterruptedException {
        for (int i = 0; i < 400 && log.size() <= read; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return log.size() > read ? log.get(read++) : "none";
    }

    /** Logs in as the seeded user and returns the stored ticket. */
    protected String login(String user, String password) throws InterruptedException {
        proxy.vertifyUserLoginInfo(user, password, "", loginCb());
        return next().substring(3);
    }

    protected UserProxy.VertifyLoginCallback loginCb() {
        return new UserProxy.VertifyLoginCallback() {
            public void onSuccess(String s) { log.add("ok:" + s); }
            public void onFailed(String code) { log.add("fail:" + code); }
        };
    }

    protected UserProxy.UserOperationCallback opCb() {
        return new UserProxy.UserOperationCallback() {
            public void onSuccess() { log.add("ok"); }
            public void onFailed(int code) { log.add("fail:" + code); }
        };
    }

    protected UserProxy.getCaptchaCallback captchaCb() {
        return new UserProxy.getCaptchaCallback() {
            public void onSuccess() { log.add("ok"); }
            public void onFailed(int code) { log.add("fail:" + code); }
        };
    }

    protected UserProxy.vertifyCaptchaCallback checkCb() {
        return new UserProxy.vertifyCaptchaCallback() {
            public void onSuccess(boolean b) { log.add("ok:" + b); }
            public void onFailed(int code) { log.add("fail:" + code); }
        };
    }

    /** Asks the server for an SMS code for this phone and returns the code it issued. */
    protected String smsCode(String phone, String type) throws InterruptedException {
        proxy.getCaptcha(phone, type, captchaCb());
        next();
        return state.smsCode(phone);
    }

    /** An SMS code other than the given one. */
    protected static String wrong(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }

    /** Waits (bounded) until the condition holds, for requests that report to no callback. */
    protected void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
