/*
 * Every call builds a form map and goes through post, which sends it with BaseAgent, adds the
 * user's access ticket as a request header when one is given, and on the main thread picks between
 * the whole reply text and just its body. isOk and ticketHeader are package-level helpers that
 * PublicServiceProxy and VoiceProxy reuse, so changing the success test or the header name changes
 * all three proxies. getInstance keeps one proxy per application context, and the agent comes from
 * initialize.
 */
package com.zalneno.smw.proxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.serveragent.BaseAgent;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The service model server: channels and their service layouts, traffic limits, the user's liked
 * tags, channel ads, and the UGC (evaluation) lists. Answers come on the main thread.
 */
public class ServiceProxy extends BaseProxy {

    /**
     * onSuccess gets the whole reply or its body as JSON text (each call says which); onFailed the
     * HTTP status (0 when no answer came), or 200 when the server refused the request.
     */
    public interface ServiceCallback {
        void onSuccess(String json);

        void onFailed(int status);
    }

    private static ServiceProxy sInstance;

    private BaseAgent mAgent;

    private ServiceProxy(Context context) {
        super(context);
    }

    public static synchronized ServiceProxy getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new ServiceProxy(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    protected void initialize() {
        mAgent = new BaseAgent();
    }

    /** A reply in the {"head":{"rtnCode":"000000"},"body":...} envelope. */
    static boolean isOk(int status, JSONObject json) {
        // Success needs all four: HTTP 200 exactly (201 or 304 fail), a parsed object, a head
        // object, and rtnCode equal to "000000"; json is tested for null before its head is read,
        // so a missing answer simply fails.
        return status == 200 && json != null && json.optJSONObject("head") != null
                && "000000".equals(json.optJSONObject("head").optString("rtnCode"));
    }

    static ContentValues ticketHeader(String accessTicket) {
        ContentValues head = new ContentValues();
        // A null or empty ticket yields empty ContentValues, so BaseAgent adds no ticket header at
        // all rather than a blank one.
        if (accessTicket != null && !accessTicket.isEmpty()) {
            head.put("current_access_ticket", accessTicket);
        }
        return head;
    }

    /**
     * wholeReply picks the success text: true passes json.toString() so callers can read head and
     * body, false passes optString("body"), which is the body's own JSON text or empty when it is
     * absent.
     */
    private void post(String url, HashMap<String, Object> params, String accessTicket, final boolean wholeReply,
                      final ServiceCallback cb) {
        mAgent.sendPostRequest(url, params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject json) {
                if (isOk(status, json)) {
                    cb.onSuccess(wholeReply ? json.toString() : json.optString("body"));
                } else {
                    // Every failure, including a refused envelope, reports only the status, so the
                    // server's rtnCode does not reach the caller.
                    cb.onFailed(status);
                }
            }
        }, 0, ticketHeader(accessTicket));
    }

    /** The channel's service layout for the city (whole reply: body is the list of groups). */
    public void getServiceList(String accessTicket, String channelId, String cityId, String deviceId, ServiceCallback cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("cityId", cityId);
        params.put("deviceId", deviceId);
        // Only this call, getTraffic and newSearchService send the access ticket; the others pass
        // null and so send no ticket header.
        post(ServerConfig.getMobileServiceUrl() + "serviceGroupList", params, accessTicket, true, cb);
    }

    /** The city's channels, one per tab (body: the list of channel informations). */
    public void getChannelList(String cityId, ServiceCallback cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityId", cityId);
        post(ServerConfig.getMobileServiceUrl() + "channelList", params, null, false, cb);
    }

    /** The site's traffic limits of the week (body: the list of days). */
    public void getTraffic(String accessTicket, String siteId, ServiceCallback cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("siteId", siteId);
        post(ServerConfig.getMobileServiceUrl() + "trafficLimit", params, accessTicket, false, cb);
    }

    /** The tags this device liked in the city (body: the list of tags). */
    public void getUserTags(String deviceId, String cityId, ServiceCallback cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("cityId", cityId);
        post(ServerConfig.getMobileServiceUrl() + "userTags", params, null, false, cb);
    }

    /** The channel's carousel ads in the screen's resolution class (whole reply). */
    public void getChannelAdList(String cityId, String channelId, String resolution, ServiceCallback cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("channelId", channelId);
        params.put("resolution", resolution);
        post(ServerConfig.getMobileServiceUrl() + "channelAdList", params, null, true, cb);
    }

    /** A page of the evaluation ranking (whole reply: body is the list). */
    public void getUGCRankList(String pageNo, String pageSize, ServiceCallback cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // The UGC lists go to a different server base, ServerConfig.getUGCUrl, than the other
        // calls.
        post(ServerConfig.getUGCUrl() + "ugcRankList", params, null, true, cb);
    }

    /** A page of the evaluations, newest first for order "0" (whole reply: body is the list). */
    public void getUGCList(String pageNo, String pageSize, String order, ServiceCallback cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("order", order);
        post(ServerConfig.getUGCUrl() + "ugcList", params, null, true, cb);
    }

    /** Services and user content of the city whose name has the keyword (the body: serviceList, ugcList). */
    public void newSearchService(String accessTicket, String keyword, String cityId, String type, ServiceCallback cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("cityId", cityId);
        params.put("type", type);
        post(ServerConfig.getMobileServiceUrl() + "searchService", params, accessTicket, false, cb);
    }

    /** The city's most searched words, at most count (the body: [{"word"}]). */
    public void getRecommond(String cityId, String count, ServiceCallback cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityId", cityId);
        // count travels as text, like the page numbers, so the caller formats it.
        params.put("count", count);
        post(ServerConfig.getMobileServiceUrl() + "hotKeywords", params, null, false, cb);
    }
}
