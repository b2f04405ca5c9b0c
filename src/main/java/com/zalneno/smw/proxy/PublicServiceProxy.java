/*
 * Each request builds a form map, posts it through the one BaseAgent created in initialize, and
 * turns the reply envelope into a callback. ServiceProxy.isOk decides success, after which the
 * body is handed over as a JSONObject, as text, or decoded by Gson into ShoppingResponse. Callers
 * get the shared instance from getInstance, which keeps one proxy per application context.
 * Failures carry the HTTP status as text, or for shopping the server's rtnCode and rtnMsg when the
 * reply had a head.
 */
package com.zalneno.smw.proxy;

import android.content.Context;

import com.google.gson.Gson;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.ShoppingResponse;
import com.zalneno.smw.serveragent.BaseAgent;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Public services of a city: its weather (today's, and the coming days') and the shop's goods
 * for a channel's shopping group. Answers come on the main thread.
 */
public class PublicServiceProxy extends BaseProxy {

    /** onSuccess gets today's weather as a JSONObject (its toString is the JSON). */
    public interface GetWeatherInfoCallback {
        void onSuccess(Object weather);

        void onFailed(String status);
    }

    /** onSuccess gets the weather of today and the coming days as JSON text. */
    public interface WeatherInfoCallback {
        void onSuccess(String json);

        void onFailed(String status);
    }

    private static PublicServiceProxy sInstance;

    private BaseAgent mAgent;

    private PublicServiceProxy(Context context) {
        super(context);
    }

    /**
     * Builds a new proxy, with its own agent, whenever the cached one's context is not the very
     * same application context object (compared by identity); synchronized keeps two threads from
     * both building one.
     */
    public static synchronized PublicServiceProxy getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PublicServiceProxy(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    protected void initialize() {
        mAgent = new BaseAgent();
    }

    public void getWeatherInfo(String siteId, final GetWeatherInfoCallback cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("siteId", siteId);
        mAgent.sendPostRequest(ServerConfig.getWeatherUrl() + "weatherInfo", params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject json) {
                // A successful envelope whose body is missing or not a JSON object still counts as
                // failure, reported with the status, e.g. "200".
                if (ServiceProxy.isOk(status, json) && json.optJSONObject("body") != null) {
                    cb.onSuccess(json.optJSONObject("body"));
                } else {
                    cb.onFailed(String.valueOf(status));
                }
            }
        }, 0, null);
    }

    public void getFiveDaysWeatherInfos(String cityId, final WeatherInfoCallback cb) {
        HashMap<String, Object> params = new HashMap<>();
        // The city id is sent under the key siteId, the same key getWeatherInfo uses.
        params.put("siteId", cityId);
        mAgent.sendPostRequest(ServerConfig.getWeatherUrl() + "fiveDaysWeather", params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject json) {
                if (ServiceProxy.isOk(status, json)) {
                    // optString gives the body's JSON text whatever its kind, or an empty string
                    // when the envelope has no body, so success can carry empty text.
                    cb.onSuccess(json.optString("body"));
                } else {
                    cb.onFailed(String.valueOf(status));
                }
            }
        }, 0, null);
    }

    /** The goods the shop shows under showName in the city. */
    public void getShoppingInfo(String cityId, String showName, final DefaultGenericRequestCallback<ShoppingResponse> cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityCode", cityId);
        params.put("showName", showName);
        mAgent.sendPostRequest(ServerConfig.getShoppingUrl(), params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject json) {
                if (ServiceProxy.isOk(status, json) && json.optJSONObject("body") != null) {
                    // The body object is turned back into text and mapped onto ShoppingResponse by
                    // Gson's field names.
                    cb.onSuccess(new Gson().fromJson(json.optJSONObject("body").toString(), ShoppingResponse.class));
                } else if (json != null && json.optJSONObject("head") != null) {
                    cb.onFail(json.optJSONObject("head").optString("rtnCode"), json.optJSONObject("head").optString("rtnMsg"));
                } else {
                    cb.onFail(String.valueOf(status), "");
                }
            }
        }, 0, null);
    }
}
