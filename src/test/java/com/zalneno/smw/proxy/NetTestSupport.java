/*
 * Supplies the plumbing the network tests share. Every callback appends one string to the log, and
 * next() reads the log in order through a private cursor, so each assert sees the replies in the
 * order the calls were made. The callback factories write success as "ok" or "ok:<value>" and
 * failure as "fail:<code>", the exact text the tests compare. logInTicket and smsCode pair a
 * request with next(), so later calls can use the ticket or code the server issued.
 */
package com.zalneno.smw.proxy;

import com.zalneno.smw.ServerTestSupport;

import org.junit.Before;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Gives each test a fresh UserProxy and a log the callbacks write to, read back with next() (a
 * bounded wait that idles the main looper).
 */
public abstract class NetTestSupport extends ServerTestSupport {

    protected UserProxy proxy;
    /**
     * Entries are only ever appended. read counts how many of them next() has already returned.
     */
    protected final List<String> log = new CopyOnWriteArrayList<>();
    private int read;

    @Before
    public void newProxy() {
        proxy = UserProxy.getInstance(app);
    }

    /** The next entry a callback logged; "none" if nothing came within a few seconds. */
    protected String next() throws Exception {
        waitUntil(() -> log.size() > read);
        // The cursor moves only when an entry is consumed, so a reply that never comes does not
        // shift the later ones.
        return log.size() > read ? log.get(read++) : "none";
    }

    /** Logs in as the seeded user and returns the stored ticket. */
    protected String logInTicket(String user, String password) throws Exception {
        proxy.vertifyUserLoginInfo(user, password, "", loginCb());
        // substring(3) strips the "ok:" prefix. A failed log-in leaves a fragment of the failure
        // text, such as "l:001003", not a ticket.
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
    protected String smsCode(String phone, String type) throws Exception {
        proxy.getCaptcha(phone, type, captchaCb());
        // The captcha reply is consumed so it cannot appear as the next entry. The code itself is
        // read from the server's accounts, because the callback does not carry it.
        next();
        return accounts.smsCode(phone);
    }

    /** An SMS code other than the given one. */
    protected static String wrong(String code) {
        // Any input except "000000" gives "000000", and "000000" gives "111111", so the result
        // always differs from the issued code.
        return "000000".equals(code) ? "111111" : "000000";
    }
}
