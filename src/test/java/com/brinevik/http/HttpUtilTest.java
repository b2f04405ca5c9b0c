/*
 * Posts through HttpUtil and records what JsonResponseHandler passes to onData or onError. Three
 * cases are covered: a reply carrying an error code, a success reply without DATA, and a path the
 * server has no route for. The server and its routes live for the whole class, and the encoding
 * hooks are cleared before each test.
 */
package com.brinevik.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalneno.smw.ServerTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

/** How the SDK's replies reach JsonResponseHandler's onError: a refusal, no data, no answer. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    /**
     * Static because it is started once for the class in startServer and stopped in stopServer.
     */
    static ReplacementServer server;

    /**
     * The type the handler would build from DATA; none of these replies reaches onData.
     */
    public static class Item {
        String name;
    }

    /** Records what the handler reports. */
    static class Recorder extends JsonResponseHandler<Item> {
        Item data;
        String code;
        String desc;

        Recorder() {
            super(Item.class, null);
        }

        @Override
        public void onData(Item object) {
            data = object;
            // Setting code here also ends await on success.
            code = "ok";
        }

        @Override
        public void onError(String errorCode, String errorDesc) {
            code = errorCode;
            desc = errorDesc;
        }

        /**
         * Waits until either callback has set code; after about four seconds it returns anyway,
         * and code may still be null.
         */
        Recorder await() throws Exception {
            ServerTestSupport.waitUntil(() -> code != null);
            return this;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // The route answers by whether the request body contains "fail".
        server = ReplacementServer.start();
        // "fail" is refused with an error code, "nodata" is answered without a DATA member.
        server.route("/base/item.do", ex -> ex.json(ex.body.contains("fail")
                ? "{\"RTN_CODE\":\"E100\",\"RTN_MSG\":\"bad name\"}"
                : "{\"RTN_CODE\":\"000000\",\"RTN_MSG\":\"\"}"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Another class may have left the SDK's encoding installed on the shared client. */
    @Before
    public void plainEncoding() {
        // Any signer, encryptor or decryptor left installed is removed, so the body goes out as
        // plain JSON and the route can find "fail" in it.
        HttpUtil.setSigner(null);
        HttpUtil.setEncryptor(null);
        JsonResponseHandler.setDecryptor(null);
    }

    @Test
    public void errorsReachOnError() throws Exception {
        Recorder fail = new Recorder();
        HttpUtil.sendPost("http://life.test/app/base/item.do", "{\"name\":\"fail\"}", fail, null);
        fail.await();
        assertEquals("E100", fail.code);
        assertEquals("bad name", fail.desc);

        Recorder noData = new Recorder();
        HttpUtil.sendPost("http://life.test/app/base/item.do", "{\"name\":\"nodata\"}", noData, null);
        // A "000000" reply without DATA still ends in onError, with code -700.
        assertEquals("-700", noData.await().code);

        Recorder missing = new Recorder();
        // A path with no route ends in -900 and the network failure message, and data stays null.
        HttpUtil.sendPost("http://life.test/app/base/none.do", "{}", missing, null);
        missing.await();
        assertEquals("-900", missing.code);
        assertEquals("网络连接失败，请稍后重试", missing.desc);
        assertNull(missing.data);
    }
}
