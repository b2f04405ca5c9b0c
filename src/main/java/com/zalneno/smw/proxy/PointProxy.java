/*
 * Asks the points service for the user's points in a site, saves the number in SpUtils and reports
 * it. The site id goes as a parameter and the access ticket as a header. A good answer is stored
 * under current_user_points before the optional callback runs, so readers of the preference see it
 * even when no callback was given.
 */
package com.zalneno.smw.proxy;

import android.content.Context;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.utils.SpUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The points service: the logged-in user's points in a city, kept in SpUtils
 * "current_user_points" for the views that show them. Answers come on the main thread.
 */
public class PointProxy extends BaseProxy {

    public interface PointCallback {
        void onSuccess(int points);

        void onFailed(String rtnCode);
    }

    private static PointProxy sInstance;

    private BaseAgent mAgent;

    private PointProxy(Context context) {
        super(context);
    }

    public static synchronized PointProxy getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PointProxy(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    protected void initialize() {
        mAgent = new BaseAgent();
    }

    /** Fetches and stores the points; the callback may be null. */
    public void getPointBySiteid(String siteId, String accessTicket, final PointCallback cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("siteId", siteId);
        mAgent.sendPostRequest(ServerConfig.getPointUrl() + "userPoints", params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject json) {
                if (ServiceProxy.isOk(status, json) && json.optJSONObject("body") != null) {
                    // optInt gives 0 when points is missing or not a number, and that 0 is stored
                    // and reported like any real result.
                    int points = json.optJSONObject("body").optInt("points");
                    SpUtils.putValueToSp(mContext, "current_user_points", points);
                    if (cb != null) {
                        cb.onSuccess(points);
                    }
                } else if (cb != null) {
                    cb.onFailed(json != null && json.optJSONObject("head") != null
                            ? json.optJSONObject("head").optString("rtnCode") : String.valueOf(status));
                }
            }
        }, 0, ServiceProxy.ticketHeader(accessTicket));
    }
}
