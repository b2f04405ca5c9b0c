package com.zhj.nfc_test;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.TextView;

import com.zalneno.smw.plugin.DFHPlugin;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the NFC card data reader activity com.zhj.nfc_test.MainActivity: started for a
 * card's data, it waits for a card (an NFC discovery intent, now or through onNewIntent) and
 * answers the plug-in callback named by "CallbackContext" with {"id": hex id, "techList": [...]};
 * closed without a card, it answers an error.
 */
public class MainActivity extends Activity {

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
        StringBuilder hex = new StringBuilder();
        for (byte b : id) {
            hex.append(String.format("%02X", b));
        }
        JSONObject data = new JSONObject();
        JSONArray techs = new JSONArray();
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            for (String tech : tag.getTechList()) {
                techs.put(tech);
            }
        }
        try {
            data.put("id", hex.toString());
            data.put("techList", techs);
        } catch (JSONException e) {
            return;
        }
        CallbackContext callback = DFHPlugin.retriveCallback(key);
        key = null;
        if (callback != null) {
            callback.success(data);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        CallbackContext callback = DFHPlugin.retriveCallback(key);
        if (callback != null) {
            callback.error("no card");
        }
        super.onDestroy();
    }
}
