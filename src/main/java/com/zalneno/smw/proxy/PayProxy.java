/*
 * Sends the payment-detail query to the pay platform and turns the answer into a
 * PayDetailListResponse. The service ids and the city go as parameters and the access ticket as a
 * header. Success needs ServiceProxy.isOk and a body object; every other outcome becomes onFail.
 */
package com.zalneno.smw.proxy;

import android.content.Context;

import com.google.gson.Gson;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.PayDetailListResponse;
import com.zalneno.smw.serveragent.BaseAgent;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The pay platform: the logged-in user's payments. Answers come on the main thread.
 */
public class PayProxy extends BaseProxy {

    private static PayProxy sInstance;

    private BaseAgent mAgent;

    private PayProxy(Context context) {
        super(context);
    }

    public static synchronized PayProxy getInstance(Context context) {
        // Rebuilt whenever the application Context changes, as in the other proxies.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PayProxy(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    protected void initialize() {
        mAgent = new BaseAgent();
    }

    /** The user's income and expenditure in the city, and a record per service of serviceIds ("id1,id2"). */
    public void getPayServiceDetailList(String serviceIds, String cityId, String accessTicket,
                                        final DefaultGenericRequestCallback<PayDetailListResponse> cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceIds", serviceIds);
        params.put("cityId", cityId);
        mAgent.sendPostRequest(ServerConfig.getPayUrl() + "payDetailList", params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject json) {
                if (ServiceProxy.isOk(status, json) && json.optJSONObject("body") != null) {
                    // The body object is turned back into text and parsed by Gson, so its keys
                    // must match the fields of PayDetailListResponse.
                    cb.onSuccess(new Gson().fromJson(json.optJSONObject("body").toString(), PayDetailListResponse.class));
                } else if (json != null && json.optJSONObject("head") != null) {
                    cb.onFail(json.optJSONObject("head").optString("rtnCode"), json.optJSONObject("head").optString("rtnMsg"));
                } else {
                    cb.onFail(String.valueOf(status), "");
                }
            }
        }, 0, ServiceProxy.ticketHeader(accessTicket));
    }
}
