/*
 * Keeps the stored access ticket usable. getAccessTicket reads it from SpUtils and hands it
 * straight to the listener while it is younger than TICKET_USE_TIME; otherwise it asks the SSO
 * service for a new one through reGetaccessTicket. A successful renewal stores the new ticket and
 * its time before calling back, so the next age check starts from zero. When the server rejects
 * the old ticket, getAccessTicket can fall back to a full login through UserProxy. One instance
 * per application Context is reused.
 */
package com.zalneno.smw.proxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.utils.SpUtils;

import org.json.JSONObject;

/**
 * The access ticket the login calls store (SpUtils "current_access_ticket", fetched at
 * "ticket_get_time"): tells whether it can still be used, and renews it at the SSO service (CW6031,
 * the old ticket in the header) when it has aged.
 */
public class AccessTicketProxy extends BaseProxy {

    /** How long a fetched ticket is used before it is renewed (the server keeps it a little longer). */
    static final long TICKET_USE_TIME = 25 * 60 * 1000L;

    /**
     * Passed as the int argument of sendPostRequest with the renewal request; the pay and point
     * calls pass 0 there.
     */
    private static final int RENEW_TICKET = 34;

    public interface OnAccessTicketAvaible {
        void onTakenTicket(String accessTicket);
    }

    /** onFailed(int) carries an HTTP status, onFailed(String) the server's rtnCode. */
    public interface reGetaccessTicketCallback {
        void onSuccess(String accessTicket);

        void onFailed(int status);

        void onFailed(String rtnMsg);
    }

    private static AccessTicketProxy sInstance;

    private BaseAgent mAgent;

    private AccessTicketProxy(Context context) {
        super(context);
    }

    public static synchronized AccessTicketProxy getInstance(Context context) {
        // A new instance is made when none exists or when the application Context differs from the
        // held one, so an older Context is not kept.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new AccessTicketProxy(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    protected void initialize() {
        // BaseProxy's constructor calls this, so mAgent is set before getInstance returns.
        mAgent = new BaseAgent();
    }

    /**
     * True while the stored ticket is young enough to be used as it is; false when it has aged
     * and must be renewed.
     */
    public boolean isTicketInTime() {
        long age = System.currentTimeMillis() - SpUtils.getLongToSp(mContext, "ticket_get_time");
        // A negative age, from a saved time in the future, also counts as aged. Example: a ticket
        // fetched 10 minutes ago is 600000 ms old, under 1500000, so it is in time; at 25 minutes
        // it is not.
        return age >= 0 && age < TICKET_USE_TIME;
    }

    /** Exchanges the ticket for a new one, stored with its time before onSuccess. */
    public void reGetaccessTicket(String accessTicket, final reGetaccessTicketCallback cb) {
        ContentValues head = new ContentValues();
        // The old ticket goes in the request header under the same key as its preference; the body
        // parameters are null.
        head.put("current_access_ticket", accessTicket);
        mAgent.sendPostRequest(ServerConfig.getSSOUrl() + "CW6031", null, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject jsonObj) {
                // A status other than 200, a null answer or a missing head goes to onFailed(int)
                // with the status.
                if (status == 200 && jsonObj != null && jsonObj.optJSONObject("head") != null) {
                    String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                    JSONObject body = jsonObj.optJSONObject("body");
                    // A missing body gives an empty ticket, which the next check treats as a
                    // failure even when rtnCode is 000000.
                    String ticket = body == null ? "" : body.optString("accessTicket");
                    if (rtnCode.equals("000000") && !ticket.isEmpty()) {
                        // Stored before the callback, so a listener that reads SpUtils or calls
                        // isTicketInTime sees the new ticket.
                        SpUtils.putValueToSp(mContext, "current_access_ticket", ticket);
                        SpUtils.putValueToSp(mContext, "ticket_get_time", System.currentTimeMillis());
                        cb.onSuccess(ticket);
                    } else {
                        cb.onFailed(rtnCode);
                    }
                } else {
                    cb.onFailed(status);
                }
            }
        }, RENEW_TICKET, head);
    }

    /**
     * Hands a usable ticket to the listener: the stored one, or a renewed one when it has aged.
     * When the server no longer knows the ticket (900902) and the account logged in with a saved
     * name and password (user_info03 = 1), it logs in again with them. Without a stored ticket, or
     * when none can be had, the listener is not called.
     */
    public static void getAccessTicket(final Context context, final OnAccessTicketAvaible listener) {
        final AccessTicketProxy proxy = getInstance(context);
        String ticket = SpUtils.getStringToSp(context, "current_access_ticket");
        if (ticket.isEmpty()) {
            return;
        }
        // A fresh ticket is handed over at once, on the calling thread, without a request.
        if (proxy.isTicketInTime()) {
            listener.onTakenTicket(ticket);
            return;
        }
        proxy.reGetaccessTicket(ticket, new reGetaccessTicketCallback() {
            @Override
            public void onSuccess(String accessTicket) {
                listener.onTakenTicket(accessTicket);
            }

            @Override
            public void onFailed(int status) {
            }

            @Override
            public void onFailed(String rtnMsg) {
                // Only 900902 together with user_info03 equal to 1 starts the new login; any other
                // rtnCode ends without a callback. The saved name and password come from
                // user_info01 and user_info02, and the third argument is passed empty.
                if ("900902".equals(rtnMsg) && SpUtils.getIntToSp(context, "user_info03") == 1) {
                    UserProxy.getInstance(context).vertifyUserLoginInfo(SpUtils.getStringToSp(context, "user_info01"),
                            SpUtils.getStringToSp(context, "user_info02"), "", new UserProxy.VertifyLoginCallback() {
                                @Override
                                public void onSuccess(String accessTicket) {
                                    listener.onTakenTicket(accessTicket);
                                }

                                @Override
                                public void onFailed(String rtnCode) {
                                }
                            });
                }
            }
        });
    }
}
