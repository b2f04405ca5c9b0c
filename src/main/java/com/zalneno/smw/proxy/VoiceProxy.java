/*
 * Each call fills a form map and hands it to post, which sends it through the BaseAgent made in
 * initialize and reports the outcome to a DefaultRequestCallback. Success, decided by
 * ServiceProxy.isOk, passes the body's JSON text; failure passes either the server's rtnCode and
 * rtnMsg or, when there is no head, the HTTP status. The ticket header comes from
 * ServiceProxy.ticketHeader, so only getMyQuestionList, which passes a ticket, sends one.
 */
package com.zalneno.smw.proxy;

import android.content.Context;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.serveragent.BaseAgent;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The information (news) and question servers: the channels a user or device follows and the
 * user's own questions. onSuccess gets the list as JSON text. Answers come on the main thread.
 */
public class VoiceProxy extends BaseProxy {

    private static VoiceProxy sInstance;

    private BaseAgent mAgent;

    private VoiceProxy(Context context) {
        super(context);
    }

    public static synchronized VoiceProxy getInstance(Context context) {
        // One proxy per application context: a different context object replaces the cached one.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new VoiceProxy(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    protected void initialize() {
        mAgent = new BaseAgent();
    }

    private void post(String url, HashMap<String, Object> params, String accessTicket, final DefaultRequestCallback cb) {
        mAgent.sendPostRequest(url, params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject json) {
                if (ServiceProxy.isOk(status, json)) {
                    cb.onSuccess(json.optString("body"));
                } else if (json != null && json.optJSONObject("head") != null) {
                    cb.onFail(json.optJSONObject("head").optString("rtnCode"), json.optJSONObject("head").optString("rtnMsg"));
                } else {
                    cb.onFail(String.valueOf(status), "");
                }
            }
        }, 0, ServiceProxy.ticketHeader(accessTicket));
    }

    /** The news channels followed (size: how many, VoiceConstant.SIZE_NO for all), the user's own channel first. */
    public void getChannelInfo(String userId, String deviceId, String areaId, String size, String channelName,
                               DefaultRequestCallback cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("deviceId", deviceId);
        params.put("areaId", areaId);
        params.put("size", size);
        params.put("channelName", channelName);
        // News channels come from the information server base, questions from the question server
        // base.
        post(ServerConfig.getVoiceInfoBissnessUrl() + "channelInfo", params, null, cb);
    }

    /** The question channels followed. */
    public void getQuestionChannelInfo(String userId, String deviceId, String areaId, DefaultRequestCallback cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("deviceId", deviceId);
        params.put("areaId", areaId);
        post(ServerConfig.getQuestionUrl() + "questionChannelInfo", params, null, cb);
    }

    /** The logged-in user's own questions in the area, by the user's access ticket. */
    public void getMyQuestionList(String accessTicket, String areaId, DefaultRequestCallback cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("areaId", areaId);
        // Unlike the channel calls, no userId or deviceId is sent; the ticket header is the only
        // user data in this request.
        post(ServerConfig.getQuestionUrl() + "myQuestionList", params, accessTicket, cb);
    }
}
