package com.sinpo.xnfc;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.widget.TextView;

import com.zalneno.smw.plugin.DFHPlugin;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the xnfc card reader activity com.sinpo.xnfc.NFCard: started for a card's serial
 * number, it waits for a card (an NFC discovery intent, now or through onNewIntent) and answers
 * the plug-in callback named by "CallbackContext" with the card's id in hex; closed without a
 * card, it answers an error.
 */
public class NFCard extends Activity {

    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setText("请将卡片贴近手机背面");
        setContentView(hint);
        key = getIntent().getStringExtra(DFHPlugin.CALLBACK_KEY);
        read(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        read(intent);
    }

    private void read(Intent intent) {
        byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        if (!NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction()) || id == null) {
            return;
        }
        StringBuilder sn = new StringBuilder();
        for (byte b : id) {
            sn.append(String.format("%02X", b));
        }
        try {
            answer(card(intent, sn.toString()));
        } catch (JSONException e) {
            return;
        }
        finish();
    }

    /** What the page gets for the card: here its id in hex. */
    protected Object card(Intent intent, String id) throws JSONException {
        return id;
    }

    /** Answers the page's callback once: the card, or without one (null) an error. */
    private void answer(Object card) {
        CallbackContext callback = DFHPlugin.retriveCallback(key);
        key = null;
        if (callback == null) {
            return;
        }
        if (card instanceof JSONObject) {
            callback.success((JSONObject) card);
        } else if (card != null) {
            callback.success((String) card);
        } else {
            callback.error("no card");
        }
    }

    @Override
    protected void onDestroy() {
        answer(null);
        super.onDestroy();
    }
}
