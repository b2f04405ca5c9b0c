package com.brinevik.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.apache.http.cookie.Cookie;
import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import replacement.ReplacementServer;

/** Requests through HttpUtil and replies read by JsonResponseHandler, as the SDK sends them. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    static ReplacementServer server;

    public static class Item {
        String name;
    }

    /** Records what the handler reports. */
    static class Recorder extends JsonResponseHandler<Item> {
        Item data;
        String code;
        String desc;
        boolean started;

        Recorder(String encryptKey) {
            super(Item.class, encryptKey);
        }

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onData(Item object) {
            data = object;
            code = "ok";
        }

        @Override
        public void onError(String errorCode, String errorDesc) {
            code = errorCode;
            desc = errorDesc;
        }

        Recorder await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (code == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    static String reverse(String s) {
        return new StringBuilder(s).reverse().toString();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start();
        // Answers with the name it was sent; "fail" gives an error code, "nodata" no DATA member.
        server.route("/base/item.do", ex -> {
            String name = ex.form().containsKey("name") ? ex.form().get("name")
                    : ex.body.replaceAll(".*\"name\":\"([^\"]*)\".*", "$1");
            String reply;
            if (name.equals("fail")) reply = "{\"RTN_CODE\":\"E100\",\"RTN_MSG\":\"bad name\"}";
            else if (name.equals("nodata")) reply = "{\"RTN_CODE\":\"000000\",\"RTN_MSG\":\"\"}";
            else reply = "{\"RTN_CODE\":\"000000\",\"RTN_MSG\":\"\",\"DATA\":{\"name\":\"" + name + "\"}}";
            ex.http.getResponseHeaders().add("Set-Cookie", "sid=s-" + name + "; Path=/");
            ex.json(reply);
        });
        server.route("/base/secret.do", ex -> ex.json(reverse(
                "{\"RTN_CODE\":\"000000\",\"DATA\":{\"name\":\"" + reverse(ex.body) + "\"}}")));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    @After
    public void reset() {
        HttpUtil.setSigner(null);
        HttpUtil.setEncryptor(null);
        JsonResponseHandler.setDecryptor(null);
    }

    @Test
    public void signedGetMapsDataAndKeepsCookies() throws Exception {
        HttpUtil.setSigner((content, key) -> key + ":" + content.length());
        RequestParams params = new RequestParams(1);
        params.put("name", "alice");
        Recorder r = new Recorder(null);
        HttpUtil.sendGet("http://life.test/app/base/item.do", params, r, "k1");
        r.await();
        assertEquals("ok", r.code);
        assertEquals("alice", r.data.name);
        assertEquals(true, r.started);
        ReplacementServer.Exchange ex = server.last("/base/item.do");
        assertEquals("GET", ex.method);
        assertEquals("k1:10", ex.header("sign"));

        Cookie cookie = null;
        for (Cookie c : HttpUtil.getCookies()) {
            if ("life.test".equals(c.getDomain())) cookie = c;
        }
        assertEquals("s-alice", cookie.getValue());
        Recorder bob = new Recorder(null);
        HttpUtil.sendPost("http://life.test/app/base/item.do", "{\"name\":\"bob\"}", bob, "k2");
        bob.await();
        Recorder next = new Recorder(null);
        HttpUtil.sendPost("http://life.test/app/base/item.do", "{\"name\":\"carol\"}", next, "k2");
        next.await();
        assertEquals("carol", next.data.name);
        assertEquals("sid=s-bob", server.last("/base/item.do").header("Cookie"));
    }

    @Test
    public void errorsReachOnError() throws Exception {
        Recorder fail = new Recorder(null);
        HttpUtil.sendPost("http://life.test/app/base/item.do", "{\"name\":\"fail\"}", fail, null);
        fail.await();
        assertEquals("E100", fail.code);
        assertEquals("bad name", fail.desc);

        Recorder noData = new Recorder(null);
        HttpUtil.sendPost("http://life.test/app/base/item.do", "{\"name\":\"nodata\"}", noData, null);
        assertEquals("-700", noData.await().code);

        Recorder missing = new Recorder(null);
        HttpUtil.sendGet("http://life.test/app/base/none.do", new RequestParams(1), missing, null);
        missing.await();
        assertEquals("-900", missing.code);
        assertEquals("网络连接失败，请稍后重试", missing.desc);
        assertNull(missing.data);
    }

    @Test
    public void encryptedBodyAndReply() throws Exception {
        HttpUtil.setEncryptor((content, key) -> reverse(content));
        JsonResponseHandler.setDecryptor((content, key) -> reverse(content));
        Recorder r = new Recorder("key");
        HttpUtil.sendPost("http://life.test/app/base/secret.do", "dave", r, "key");
        r.await();
        assertEquals("evad", server.last("/base/secret.do").body);
        assertEquals("dave", r.data.name);
    }
}
