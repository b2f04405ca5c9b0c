/*
 * Collects a page's order from the serializable "model" extra, shows it and, on confirmation,
 * posts its fields to the pay server's "pay" endpoint. Every way out of the screen (confirm,
 * cancel, back, destroy) passes through answer, which clears key on first use, so the page
 * callback gets one result only. Success requires HTTP 200 together with head.rtnCode "000000".
 */
package com.zalneno.smw.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.z012.zjg.R;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.PayModel;
import com.zalneno.smw.plugin.DFHPlugin;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.utils.DialogUtil;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 支付 (PAY): shows the page's order; "确认支付" sends it to the pay platform. The page's callback
 * (extra "CallbackContext") gets "000000" when the platform took the payment, "999999" when it
 * refused it or the user cancelled.
 */
public class PayActivity extends BaseActivity {

    private PayModel model;
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // The model is read without a null check; the three text fields below require it to be
        // present.
        model = (PayModel) getIntent().getSerializableExtra("model");
        key = getIntent().getStringExtra(DFHPlugin.CALLBACK_KEY);
        ((TextView) findViewById(R.id.pay_subject)).setText(model.subject_name);
        ((TextView) findViewById(R.id.pay_amount)).setText(model.order_amt + " " + model.order_ccy);
        ((TextView) findViewById(R.id.pay_order_no)).setText(model.order_no);
        findViewById(R.id.pay_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a second tap cannot submit the same order twice while the first
                // request is pending.
                v.setEnabled(false);
                pay();
            }
        });
        findViewById(R.id.pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false);
                finish();
            }
        });
    }

    private void pay() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Every field of the order, including its signature, is passed to the server exactly as
        // the page gave it.
        params.put("mer_no", model.mer_no);
        params.put("in_source", model.in_source);
        params.put("order_no", model.order_no);
        params.put("subject_name", model.subject_name);
        params.put("order_amt", model.order_amt);
        params.put("order_ccy", model.order_ccy);
        params.put("order_time", model.order_time);
        params.put("order_content", model.order_content);
        params.put("notify_url", model.notify_url);
        params.put("return_url", model.return_url);
        params.put("user_id", model.user_id);
        params.put("sign_type", model.sign_type);
        params.put("signature", model.signature);
        new BaseAgent().sendPostRequest(ServerConfig.getPayUrl() + "pay", params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject jsonObj) {
                JSONObject head = jsonObj == null ? null : jsonObj.optJSONObject("head");
                // Success needs all three conditions. For example, status 200 with rtnCode
                // "100001" counts as a refusal and shows that reply's rtnMsg.
                boolean paid = status == 200 && head != null && "000000".equals(head.optString("rtnCode"));
                if (!paid) {
                    // Without a head, for example on a network failure or a non-JSON reply, a
                    // generic failure text is shown; otherwise the server's own message is shown,
                    // even on a non-200 status.
                    DialogUtil.toast(PayActivity.this, head == null ? "支付失败" : head.optString("rtnMsg"));
                }
                answer(paid);
                finish();
            }
        }, 0, null);
    }

    private void answer(boolean paid) {
        CallbackContext callback = DFHPlugin.retriveCallback(key);
        // Clearing key makes the onDestroy call pass null instead of the same key again, so only
        // the first outcome reaches the page.
        key = null;
        if (callback != null) {
            callback.enable();
            callback.success(paid ? "000000" : "999999");
        }
    }

    @Override
    protected void onDestroy() {
        // Covers leaving by back or a system close without confirming; after pay or cancel, key is
        // already null.
        answer(false);
        super.onDestroy();
    }
}
