package com.zhj.nfc_test;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.sinpo.xnfc.NFCard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the NFC card data reader activity com.zhj.nfc_test.MainActivity: started for a
 * card's data, it waits for a card as the NFCard reader does and answers the plug-in callback
 * named by "CallbackContext" with {"id": hex id, "techList": [...]}; closed without a card, it
 * answers an error.
 */
public class MainActivity extends NFCard {

    @Override
    protected Object card(Intent intent, String id) throws JSONException {
        JSONArray techs = new JSONArray();
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            for (String tech : tag.getTechList()) {
                techs.put(tech);
            }
        }
        return new JSONObject().put("id", id).put("techList", techs);
    }
}
