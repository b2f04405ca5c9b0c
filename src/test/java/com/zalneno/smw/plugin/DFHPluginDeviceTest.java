/*
 * Exercises the page's device actions: card reading, the Wi-Fi list and connections, QR pay, app
 * authorisation and speech input. Card actions start a reader activity, which the test builds from
 * the captured Intent and feeds an NFC Intent carrying only a card id. Wi-Fi is driven through
 * Robolectric's shadow WifiManager, which switches the radio and supplies scan results. Speech
 * input opens a dialog whose views the test fills and clicks.
 */
package com.zalneno.smw.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sinpo.xnfc.NFCard;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Collections;

/** The page's device actions: NFC cards, Wi-Fi, QR pay, Alipay, speech. */
@RunWith(RobolectricTestRunner.class)
public class DFHPluginDeviceTest extends PluginPageSupport {

    /**
     * Serves both card actions. The reader is built from the class named in the Intent, so either
     * reader type works. The test checks the answer is still pending, then delivers a tag through
     * onNewIntent and reads the result.
     */
    private String readCard(String action, byte[] cardId) throws Exception {
        String id = exec(action, "[]");
        idle();
        Intent reader = nextStarted();
        assertEquals(NfcAdapter.ACTION_TECH_DISCOVERED, reader.getAction());
        ActivityController<?> c = Robolectric.buildActivity(
                Class.forName(reader.getComponent().getClassName()).asSubclass(android.app.Activity.class), reader).setup();
        assertEquals("none", answer(id, 20));
        // Only EXTRA_ID is set, with no Tag object, so the reader has nothing but the id bytes.
        c.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, cardId));
        return answer(id);
    }

    @Test
    public void cardReadersAnswerWithTheCardOrAnErrorWhenClosed() throws Exception {
        // The id bytes come back as uppercase hex, two digits per byte: {4, 0xA1, 0xFF, 16} gives
        // "04A1FF10". GET_CARD_DATA puts the same hex into the "id" field of a JSON answer.
        assertEquals("OK 04A1FF10", readCard("GET_CARD_SN", new byte[]{4, (byte) 0xA1, (byte) 0xFF, 16}));
        assertEquals("04A1", new JSONObject(readCard("GET_CARD_DATA", new byte[]{4, (byte) 0xA1}).substring(3)).getString("id"));

        String id = exec("GET_CARD_SN", "[]");
        idle();
        // Destroying the reader before a card arrives answers the pending call with an error,
        // instead of leaving it open.
        Robolectric.buildActivity(NFCard.class, nextStarted()).setup().destroy();
        assertEquals("ERROR no card", answer(id));
    }

    @Test
    public void wifiIsListedConnectedAndDisconnected() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // With Wi-Fi off, the list is refused with code 700 and no scan is read.
        assertEquals("ERROR 700", call("GET_WIFI_LIST", "[]"));
        wifi.setWifiEnabled(true);
        // One network at 2412 MHz with level -40. The answer echoes its SSID and level.
        ScanResult home = ShadowScanResult.newInstance("home", "00:11:22:33:44:55", "[WPA2-PSK]", -40, 2412);
        shadowOf(wifi).setScanResults(Collections.singletonList(home));
        JSONArray list = new JSONArray(call("GET_WIFI_LIST", "[]").substring(3));
        assertEquals("home", list.getJSONObject(0).getString("SSID"));
        assertEquals(-40, list.getJSONObject(0).getInt("level"));

        assertEquals("OK success", request("CONNECT_WIFI", arg("ssid", "home", "pass", "secret99")));
        // Connecting adds a configured network whose SSID is wrapped in double quotes.
        assertEquals("\"home\"", wifi.getConfiguredNetworks().get(0).SSID);
        // A network absent from the scan results, given without a pass, answers "OK failed" rather
        // than an error status.
        assertEquals("OK failed", request("CONNECT_WIFI", arg("ssid", "cafe")));
        // the test machine's Wi-Fi service drops no connection
        assertEquals("OK failed", call("DIS_CONNECT", "[]"));
    }

    @Test
    public void qrPayAlipayAndSpeechAnswerThroughTheirStandIns() throws Exception {
        // An empty address is refused as an invalid action. A non-empty one enters the pay flow,
        // which answers a plain error here.
        assertEquals("INVALID_ACTION Invalid action", call("readQRWithPay", "[\"\"]"));
        assertEquals("ERROR Error", call("readQRWithPay", "[\"http://pay.cityhub.example/qr.png\"]"));
        // the Alipay stand-in does not authorise: the page gets no auth code
        assertEquals("OK ", request("ALIPAY_AUTH", arg("pid", "2088", "appid", "2016", "targetid", "t1", "sign", "sign=x")));

        // START_IFKY shows a dialog whose content holds an EditText and a button. Clicking the
        // button answers with the typed text and dismisses the dialog.
        String id = exec("START_IFKY", "[]");
        idle();
        Dialog speech = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) ((ViewGroup) speech.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) content.getChildAt(0)).setText("市民卡余额");
        content.getChildAt(1).performClick();
        assertEquals("OK 市民卡余额", answer(id));
        assertTrue(!speech.isShowing());
    }
}
