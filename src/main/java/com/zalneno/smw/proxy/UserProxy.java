/*
 * Wraps the user-account server calls of the app behind one object. A request method typically
 * does three things. It packs its arguments into a HashMap of request fields, and for ticket-bound
 * calls it also builds a ContentValues header holding "current_access_ticket". It hands these to
 * the shared UserAgent together with an anonymous AgentCallback. That callback reads the reply's
 * head.rtnCode and body and turns them into a call on one of the nested callback interfaces.
 * Login-style methods save the returned ticket and the time it was fetched through SpUtils, and
 * later calls such as updatePhoneNum read that ticket back. City and app lists are parsed into
 * models, and city rows are written to CityListDbAdapter.
 */
package com.zalneno.smw.proxy;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.dbadapter.CityListDbAdapter;
import com.zalneno.smw.model.AppModel;
import com.zalneno.smw.model.CityListModel;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.model.ZJGShiMiKEn;
import com.zalneno.smw.serveragent.BaseAgent.AgentCallback;
import com.zalneno.smw.serveragent.UserAgent;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.HanziToPinyin;
import com.zalneno.smw.utils.SHA1;
import com.zalneno.smw.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton proxy: the constructor is private and getInstance hands out the one object kept in
 * sInstance, so every caller shares the same UserAgent and stored context.
 */
public class UserProxy extends BaseProxy {
    private final static String TAG = "UserProxy";

    /**
     * Callback shape with a no-argument success, a result-carrying success and an integer failure
     * code; the request methods shown here report through the more specific interfaces below
     * instead.
     */
    public interface UserProxyCallback {
        public void onSuccess();

        public void onSuccess(Object result);

        public void onFailed(int code);
    }

    /**
     * Used by vertifyPhoneNumExist: onSuccess carries the boolean body of the reply, and onFailed
     * gets 702 when no agent exists, the HTTP status on a non-200 reply, or the reply code parsed
     * as an int.
     */
    public interface VertifyPhoneNumCallback {
        public void onSuccess(boolean isExist);

        public void onFailed(int code);
    }

    /**
     * Failure text differs by caller: userModifyPassWord passes the server's rtnMsg,
     * resetLoginPassword passes the rtnCode, and both pass the HTTP status as text when the reply
     * is not 200.
     */
    public interface UserModifyPswCallback {
        public void onSuccess();

        public void onFailed(String code);
    }

    /**
     * Used by UserRegist: onSuccess receives the reply body read as a string, and onFailed
     * receives the rtnCode, the HTTP status as text, or "702".
     */
    public interface VertifyRegistCallback {
        public void onSuccess(Object userid);

        public void onFailed(String code);
    }

    /**
     * Shared by many request methods, so what onSuccess carries depends on the caller: a ticket
     * string for login methods, raw body JSON text for lookups, an empty string for confirm-only
     * calls, or null from getSMSCode. onFailed likewise receives an rtnCode, a status as text,
     * "999999", "-1" or "702".
     */
    public interface VertifyLoginCallback {
        public void onSuccess(String accessTicketModel);

        public void onFailed(String rtnCode);
    }
    /**
     * Used by submitLocation, which passes the reply object straight through; onFailed is reached
     * only when no agent exists.
     */
    public interface BiDuLocationCallback {
        public void onSuccess(JSONObject jsonObject);

        public void onFailed(String rtnCode);
    }
    public interface HomeAdCallback {
        public void onSuccess(String jsonObject);

        public void onFailed(int code);
    }

    /**
     * onSuccess(false) is a distinct outcome from onFailed: the two-argument updatePhoneNum uses
     * it for reply code "000001", while the bind overload only ever passes true.
     */
    public interface BindPhoneNumCallback {
        public void onSuccess(boolean isSuccess);

        public void onFailed(String code);
    }

    /**
     * Used by vertifyCaptchaCode: onSuccess carries whether the code matched, and onFailed carries
     * 702, 999999 or 0.
     */
    public interface vertifyCaptchaCallback {
        public void onSuccess(boolean isSuccess);

        public void onFailed(int code);
    }

    /**
     * Reused outside captcha handling: getCityList also reports through this no-result success and
     * integer failure.
     */
    public interface getCaptchaCallback {
        public void onSuccess();

        public void onFailed(int code);
    }

    /**
     * Both citizen-card methods report many server rejection codes through onSuccess with a
     * message string. onSuccess therefore does not by itself mean the submission was accepted;
     * only the message tells the cases apart.
     */
    public interface ShinKaCallback {
        public void onSuccess(String result);

        public void onFailed(int code);
    }

    /**
     * onSuccess may receive null when parseAppList finds no "body" array in the reply.
     */
    public interface GetApplistCallback {
        public void onSuccess(List<AppModel> modellist);

        public void onFailed(int code);
    }

    /**
     * Failure codes come from the HTTP status, the rtnCode parsed as an int, or fixed values such
     * as 702, 0 or 5555, depending on the method.
     */
    public interface UserOperationCallback {
        public void onSuccess();

        public void onFailed(int code);
    }



    /**
     * Created lazily by getInstance and never replaced, so it keeps the context of the first
     * caller for the life of the class.
     */
    private static UserProxy sInstance;
    /**
     * UserAgent Instance for connect to server
     */
    private UserAgent mUserAgent;

    /**
     * Construction
     *
     * @param context
     */
    private UserProxy(Context context) {
        // The base class receives the context first; mContext is then set here because the reply
        // handlers, SpUtils and the database adapters below all read it.
        super(context);
        mContext = context;
        // The agent is built once here; all request methods route through this one UserAgent.
        if (mUserAgent == null) {
            mUserAgent = new UserAgent();
        }
    }

    /**
     * Synchronized so that two threads racing on the first call cannot create two proxies. The
     * context argument is used only on that first call; later contexts are ignored and the
     * original one is kept.
     */
    public static synchronized UserProxy getInstance(Context context) {
        if (sInstance == null){
            sInstance = new UserProxy(context);
        }
        return sInstance;
    }

    /**
     * Empty override: this proxy needs no setup beyond what the constructor does.
     */
    @Override
    protected void initialize() {

    }

    /**
     *  resetPassword through server
     */

    public void userModifyPassWord(String LOGIN, String CODE, String PASSWORD,
                                   final UserModifyPswCallback cb) {
        // The reset request always identifies the account by mobile number.
        String FINDTYPE = "mobile";
        // Strength is measured on the plain password before it is hashed, because the digest sent
        // below no longer reflects the user's characters.
        String PWDSTRENGTH = Integer.toString(CommonUtil.getPwdStrength(PASSWORD));
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("LOGIN", LOGIN);
            // Only the SHA1 digest leaves the device. getBytes() uses the platform default
            // charset, so the same password hashes the same way only while that charset stays the
            // same.
            params.put("PASSWORD", SHA1.getDigestOfString(PASSWORD.getBytes()));
            params.put("PWDSTRENGTH", PWDSTRENGTH);
            params.put("CODE", CODE);
            // The code key is the login itself, so the server looks up the SMS code issued to that
            // login.
            params.put("CODEKEY", LOGIN);
            params.put("FINDTYPE", FINDTYPE);

            mUserAgent.userModifyPassword(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        // Unlike most handlers here, failure reports the server's rtnMsg text
                        // rather than its rtnCode.
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");

                        // Any reply code other than "000000", including a missing one (optString
                        // yields ""), is a failure.
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnMsg);
                        } else {
                            if (cb != null) {
                                cb.onSuccess();
                            }
                        }

                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            });
        }
    }
    /**
     * user Regist through server
     */
    public void UserRegist(String LOGIN, String PASSWORD, String PWDSTRENGTH, String MOBILENUM, String SITEID,
                           String CODE, String NICKNAME, String HEADPHOTO,
                           final VertifyRegistCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {

            // Unlike userModifyPassWord, the password and its strength are sent exactly as the
            // caller supplies them; no hashing or strength calculation happens here.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("MOBILENUM", MOBILENUM);
            params.put("LOGIN", LOGIN);
            params.put("PASSWORD", PASSWORD);
            params.put("PWDSTRENGTH", PWDSTRENGTH);
            params.put("SITEID", SITEID);
            params.put("CODE", CODE);
            params.put("NICKNAME", NICKNAME);
            params.put("HEADPHOTO", HEADPHOTO);

            mUserAgent.userRegist(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        // Case-insensitive match; for an all-digit code this behaves like equals.
                        if (rtnCode.equalsIgnoreCase("000000")) {
                            // The body is taken as text. A JSON object body would arrive in its
                            // string form, and a missing body gives "".
                            String userid = jsonObj.optString("body");
                            if (cb != null) {
                                cb.onSuccess(userid);
                            }
                        } else {
                            if (cb != null) {
                                cb.onFailed(rtnCode);
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }
                }
            });
        }

    }

    public void vertifyWeiXinLogin(String accessTicket, String openid, String cityid, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {
            // Sends the platform token, the openid and the city id; the reply body is expected to
            // be an object holding "accessTicket".
            HashMap<String, Object> params = new HashMap<String, Object>(2);
            params.put("TOKEN", accessTicket);
            params.put("OPENID", openid);
            params.put("CITYID", cityid);
            mUserAgent.vertifyWeiXinLogin(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            if (cb != null) {
                                // A body without "accessTicket" yields an empty string, which
                                // skips storage but is still passed to onSuccess.
                                String accessTicket= jsonObj.optJSONObject("body").optString("accessTicket");
                                // Neither an empty ticket nor the literal text "null" is saved, so
                                // a previously stored ticket survives such a reply.
                                if(!accessTicket.isEmpty() && !accessTicket.equals("null")){
                                    // The ticket and its fetch time in milliseconds are stored
                                    // before onSuccess runs. Code inside the callback can
                                    // therefore already read "current_access_ticket" from SpUtils,
                                    // for example through updatePhoneNum.
                                    SpUtils.putValueToSp(mContext, "current_access_ticket",accessTicket);
                                    long currentMill = System.currentTimeMillis();
                                    SpUtils.putValueToSp(mContext, "ticket_get_time", currentMill);
                                }

                                cb.onSuccess(accessTicket);
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            });
        }

    }

    public void getWeiXinLoginAccessTicket(String accessTicket, String openid,String cityid,String mobilenum, String vcode, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {
            // Extends the plain platform login with a mobile number and a verification code, so
            // the server can tie the platform account to a phone.
            HashMap<String, Object> params = new HashMap<String, Object>(4);
            params.put("TOKEN", accessTicket);
            params.put("OPENID", openid);
            params.put("MOBILENUM", mobilenum);
            params.put("VCODE", vcode);
            params.put("CITYID", cityid);
            mUserAgent.getWeiXinLoginAccessTicket(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            if (cb != null) {
                                String accessTicket= jsonObj.optJSONObject("body").optString("accessTicket");
                                // Only an empty ticket is skipped here; unlike vertifyWeiXinLogin,
                                // the text "null" would be stored.
                                if(!accessTicket.isEmpty()){
                                    SpUtils.putValueToSp(mContext, "current_access_ticket",accessTicket);
                                    long currentMill = System.currentTimeMillis();
                                    SpUtils.putValueToSp(mContext, "ticket_get_time", currentMill);
                                }

                                cb.onSuccess(accessTicket);
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            });
        }

    }

    /**
     * 第三方登录 认证
     * accesstoken		String	是	第三方授权凭证
     channelid		String	是	应用标识
     */
    public void vertifyUserThirdLogin(String accessTicket, String type, String
            openid, String siteid, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("accesstoken", accessTicket);
            params.put("type", type);
            // The openid key is left out of the request entirely when the caller has none.
            if (openid != null) {
                params.put("openid", openid);
            }
            // The channel id comes from the app key rather than from an argument, so every
            // third-party login from this app sends the same value.
            params.put("channelid", CommonUtil.getAppKey(mContext));
            params.put("siteid", siteid);
            mUserAgent.vertifyUserThirdLogin(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            if (cb != null) {
                                // Success stores the ticket and its timestamp just like the other
                                // login paths, so whichever login ran last decides the stored
                                // ticket.
                                String accessTicket= jsonObj.optJSONObject("body").optString("accessTicket");
                                if(!accessTicket.isEmpty()){
                                    SpUtils.putValueToSp(mContext, "current_access_ticket",accessTicket);
                                    long currentMill = System.currentTimeMillis();
                                    SpUtils.putValueToSp(mContext, "ticket_get_time", currentMill);
                                }

                                cb.onSuccess(accessTicket);
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            });
        }
    }


    /**
     * 验证用户登录信息 是否正确
     */
    public void vertifyUserLoginInfo(String username, String password, String siteid, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("username", username);
            params.put("password", password);
            // Device description fields are fixed strings rather than real device data;
            // uploadDeviceData is the method that sends actual device values.
            params.put("devicecode", "sbbh");
            params.put("mac", "mac");
            params.put("devicetype", "sbxh");
            params.put("systemversion", "v1.0.2");

            mUserAgent.vertifyUserLoginInfo(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            if (cb != null) {
                                // The ticket is read from body.accessTicket; smsLoginInfo instead
                                // reads the whole body as the ticket.
                                String accessTicket= jsonObj.optJSONObject("body").optString("accessTicket");
                                if(!accessTicket.isEmpty()){
                                    SpUtils.putValueToSp(mContext, "current_access_ticket",accessTicket);
                                    long currentMill = System.currentTimeMillis();
                                    SpUtils.putValueToSp(mContext, "ticket_get_time", currentMill);
                                }

                                cb.onSuccess(accessTicket);
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            });
        }
    }

    /**
     *获取区列表
     */
    public void grtGuiYangChannelQuTongji(String serve_ID,String userId , final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("userID", userId);
            params.put("serve_ID", serve_ID);

            mUserAgent.grtGuiYangChannelQuTongji(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            // The body is forwarded as raw JSON text for the caller to parse. A
                            // "000000" reply with an empty body is reported as failure "999999".
                            String bodyjson = jsonObj.optString("body");
                            if (cb != null && !TextUtils.isEmpty(bodyjson)) {
                                cb.onSuccess(bodyjson);
                            } else {
                                cb.onFailed("999999");
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            });
        }
    }

    /**
     *获取区列表
     */
    public void grtGuiYangChannelQu(String userId, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // A null user id becomes an empty string, so the "userID" key is always present in the
            // request.
            if(userId == null){
                params.put("userID","");
            }else{
                params.put("userID", userId);
            }
            mUserAgent.grtGuiYangChannelQu(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            // Same handling as grtGuiYangChannelQuTongji: body text on success,
                            // "999999" when the body is empty.
                            String bodyjson = jsonObj.optString("body");
                            if (cb != null && !TextUtils.isEmpty(bodyjson)) {
                                cb.onSuccess(bodyjson);
                            } else {
                                cb.onFailed("999999");
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            });
        }

    }
    /**
     *通过卡号查找信息
     */
    public void getKahaoXinXi(String kahao, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Looks up details by card number; the reply body is handed on as JSON text without
            // parsing.
            params.put("CARDNUM", kahao);

            mUserAgent.getKahaoXinXi(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            String bodyjson = jsonObj.optString("body");
                            if (cb != null && !TextUtils.isEmpty(bodyjson)) {
                                cb.onSuccess(bodyjson);
                            } else {
                                cb.onFailed("999999");
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            });
        }
    }
    /**
     *查检卡号
     */
    public void jianChaKaHao(String kahao, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Same request shape as getKahaoXinXi, but sent through the agent's card-check call.
            params.put("CARDNUM", kahao);

            mUserAgent.jianChaKaHao(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            String bodyjson = jsonObj.optString("body");
                            // An empty body on a successful code is treated as failure "999999"
                            // rather than as "not found".
                            if (cb != null && !TextUtils.isEmpty(bodyjson)) {
                                cb.onSuccess(bodyjson);
                            } else {
                                cb.onFailed("999999");
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            });
        }
    }
    /**
     *
     *获取贵阳身份证绑定检查
     */
    public void guiYangVerifyIdcard(String username, String idcard, String siteid ,String tel,final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("NAME", username);
            params.put("IDCARD", idcard);
            params.put("SITEID", siteid);
            // Same request as verifyIdcard plus the phone number, and it goes through the same
            // agent method verifyIdcard.
            params.put("MOBILENUM", tel);

            mUserAgent.verifyIdcard(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            String bodyjson = jsonObj.optString("body");
                            // The body JSON text is passed through unparsed; its structure is left
                            // to the caller.
                            if (cb != null && !TextUtils.isEmpty(bodyjson)) {
                                cb.onSuccess(bodyjson);
                            } else {
                                cb.onFailed("999999");
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            });
        }
    }
    /**
     *
     *通过身份证获取用户信息
     */
    public void verifyIdcard(String username, String idcard, String siteid, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {
            // Identity lookup by name, ID card and site id; no ticket header is attached.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("NAME", username);
            params.put("IDCARD", idcard);
            params.put("SITEID", siteid);

            mUserAgent.verifyIdcard(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            String bodyjson = jsonObj.optString("body");
                            if (cb != null && !TextUtils.isEmpty(bodyjson)) {
                                cb.onSuccess(bodyjson);
                            } else {
                                cb.onFailed("999999");
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            });
        }
    }

    /**
     * 获取平校征信金额
     */
    public void getUserXinyong(String accessticket, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The ticket travels as an ordinary body field named "accessTicket" rather than in the
            // ContentValues header that other ticket-bound calls use.
            params.put("accessTicket", accessticket);

            mUserAgent.getUserXinyong(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            String bodyjson = jsonObj.optString("body");
                            if (cb != null && !TextUtils.isEmpty(bodyjson)) {
                                cb.onSuccess(bodyjson);
                            } else {
                                cb.onFailed("999999");
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            });
        }
    }

    /**
     * 提交位置信息
     */
    public void submitLocation(String tel, String x, String y,String name,  final BiDuLocationCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Coordinates and name are sent as strings exactly as given; no parsing or range check
            // happens here.
            params.put("tel", tel);
            params.put("x", x);
            params.put("y", y);
            params.put("name",name );

            mUserAgent.submitLocation(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                        // The status is not checked: whatever object the agent delivers goes to
                        // onSuccess, so the callback must check it itself.
                        cb.onSuccess(jsonObj);
                }
            });
        }
    }
    /**
     * 验证验证码登录信息
     */
    public void smsLoginInfo(String username,String password,String siteid,final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The phone number is sent as MOBILENUM and the SMS code as CODE, even though the
            // parameters are named username and password.
            params.put("MOBILENUM", username);
            params.put("CODE", password);
            params.put("SITEID", siteid);

            mUserAgent.smsLoginInfo(params, new AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            if (cb != null) {
                                // Here the whole body string is the ticket, not a nested
                                // accessTicket field; an empty body is passed on without being
                                // stored.
                                String accessTicket= jsonObj.optString("body");
                                if(!accessTicket.isEmpty()){
                                    SpUtils.putValueToSp(mContext, "current_access_ticket",accessTicket);
                                    long currentMill = System.currentTimeMillis();
                                    SpUtils.putValueToSp(mContext, "ticket_get_time", currentMill);
                                }
                                cb.onSuccess(accessTicket);
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            });
        }

    }



    /**
     * 验证手机号码是否存在
     *
     * @param phoneNum
     * @param cb
     */
    public void vertifyPhoneNumExist(String phoneNum, final VertifyPhoneNumCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                // This method's callback uses int codes, so 702 is passed directly rather than as
                // text.
                cb.onFailed(702);
            }
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("MOBILENUM", phoneNum);

            mUserAgent.vertifyPhoneNumExist(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (rtnCode.equalsIgnoreCase("000000")) {
                            // true means the number is free to use; a missing or non-boolean body is
                            // read as false (taken). A 200 reply whose rtnCode is not "000000" fails
                            // with that code.
                            boolean phoneNumExist = jsonObj.optBoolean("body");
                            if (cb != null) {
                                cb.onSuccess(phoneNumExist);
                            }
                        } else if (cb != null) {
                            // The rtnCode string is parsed to an int, so leading zeros are lost:
                            // for example "001011" reaches the callback as 1011.
                            cb.onFailed(Integer.parseInt(rtnCode));
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(status);
                        }
                    }

                }
            });
        }
    }

    /**
     * 获取短信验证码
     *
     * @param phoneNum
     * @param businessType
     * @param cb
     */
    public void getCaptcha(String phoneNum, String businessType, final getCaptchaCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(702);
            }
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("MOBILENUM", phoneNum);
            params.put("BUSINESSTYPE", businessType);
            // Every captcha from this method has a validity of "10" and an empty message context.
            // Sender and app ids come from AppConfig, unlike getSMSCode where the caller supplies
            // them.
            params.put("VALID", "10");
            params.put("CONTEXT", "");
            params.put("senderId", AppConfig.localSmsId);
            params.put("appId", AppConfig.APP_ID);

            mUserAgent.getCaptchaCode(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (rtnCode.equalsIgnoreCase("000000")) {
                            // A "000000" reply can still be a failure: when body.isMax is true the
                            // callback gets 500501 instead of onSuccess. A missing body or isMax
                            // counts as false.
                            boolean isMax = jsonObj.optJSONObject("body").optBoolean("isMax");
                            if (isMax) {
                                if (cb != null) {
                                    cb.onFailed(500501);
                                }

                            } else {
                                if (cb != null) {
                                    cb.onSuccess();
                                }
                            }
                        } else {
                            if (cb != null) {
                                cb.onFailed(Integer.parseInt(rtnCode));
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(status);
                        }
                    }

                }
            });
        }
    }
    /**
     * 提交张家港市民卡信息
     *
     * @param accessTicket
     * @param entity
     * @param yanZm
     * @param cb
     */
    public void tiJiaoZhangJgShiMinK(String accessTicket,ZJGShiMiKEn entity,String yanZm, final ShinKaCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(702);
            }
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The request fields are copied from the entity; the verification code is passed
            // separately as CODE.
            params.put("CARDNUM", entity.getCardnum());


            params.put("NAME", entity.getName());

            params.put("IDCARDCODE", entity.getIdcardcode());

            params.put("MOBILENUM", entity.getMobile());

            params.put("CODE", yanZm);

            // The ticket goes in the header values handed to the agent rather than in the request
            // body.
            final ContentValues head = new ContentValues();
            head.put("current_access_ticket", accessTicket);
            mUserAgent.tiJiaoZhangJgShiMinK(params, new AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        // Only "000000" means the card was submitted. The six listed codes are
                        // still delivered through onSuccess with a Chinese explanation (not logged
                        // in, empty card number, duplicate card number, duplicate ID number,
                        // duplicate phone number, empty ID number), so the caller must tell them
                        // apart by message. Any other code becomes onFailed(9999).
                        if (rtnCode.equalsIgnoreCase("000000")) {
                            cb.onSuccess("提交成功");
                        }else if (rtnCode.equals("001001")){
                            cb.onSuccess("用户未登录");
                        }else  if (rtnCode.equals("001021")){
                            cb.onSuccess("市民卡号为空");
                        }else  if (rtnCode.equals("001029")){
                            cb.onSuccess("市民卡号重复");
                        } else  if (rtnCode.equals("001004")){
                            cb.onSuccess("身份证号重复");
                        }else  if (rtnCode.equals("001025")){
                            cb.onSuccess("手机号码重复");
                        }else  if (rtnCode.equals("001024")){
                            cb.onSuccess("身份证号为空");
                        }else {
                            cb.onFailed(9999);
                        }
                    } else {
                        // Non-200 replies report 0 rather than the HTTP status.
                        cb.onFailed(0);

                    }

                }
            },head);
        }
    }
    /**
     * 张家港市民卡注册
     */
    public void zhangjiaGangShiMinKaZhuCe(String PWDSTRENGTH,String CARDNUM,String NAME,String NICKNAME,String IDCARDCODE,String SITEID,String PASSWORD,String MOBILENUM,String CHANNELID, final ShinKaCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(702);
            }
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("PWDSTRENGTH", PWDSTRENGTH);
            params.put("CARDNUM", CARDNUM);


            params.put("NAME", NAME);

            params.put("NICKNAME", NICKNAME);

            params.put("IDCARDCODE", IDCARDCODE);

            params.put("SITEID", SITEID);

            params.put("PASSWORD", PASSWORD);

            params.put("MOBILENUM", MOBILENUM);

            params.put("CHANNELID", CHANNELID);

            // Passes null as the header values, so registration is sent without any ticket.
            mUserAgent.zhangjiaGangShiMinKaZhuCe(params, new AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        // Success and eight known rejection codes all go through onSuccess with a
                        // Chinese message; for example "001011" produces the duplicate-login-name
                        // message. Unknown codes give 9999 and non-200 replies give 0.
                        if (rtnCode.equalsIgnoreCase("000000")) {
                            cb.onSuccess("提交成功");
                        } else if (rtnCode.equals("001030")){
                            cb.onSuccess("用户名与市民卡号规则重复");
                        } else if (rtnCode.equals("001011")){
                            cb.onSuccess("登录名重复");
                        }else if (rtnCode.equals("001017")){
                            cb.onSuccess("站点ID为空");
                        }else if (rtnCode.equals("001031")){
                            cb.onSuccess("渠道为空");
                        }else if (rtnCode.equals("001029")){
                            cb.onSuccess("市民卡号重复");
                        }else if (rtnCode.equals("001024")){
                            cb.onSuccess("身份证号为空");
                        }else  if (rtnCode.equals("001004")){
                            cb.onSuccess("身份证号重复");
                        }else  if (rtnCode.equals("001025")){
                            cb.onSuccess("手机号码重复");
                        }else {
                            cb.onFailed(9999);
                        }
                    } else {
                        cb.onFailed(0);

                    }

                }
            },null);
        }
    }
    /**
     * 检查验证码
     *
     * @param phoneNum
     * @param businessType
     * @param vcode
     * @param cb
     */
    public void vertifyCaptchaCode(String phoneNum, String businessType, String
            vcode, final vertifyCaptchaCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(702);
            }
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("MOBILENUM", phoneNum);
            params.put("BUSINESSTYPE", businessType);
            params.put("VCODE", vcode);

            mUserAgent.vertifyCaptchaCode(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (rtnCode.equalsIgnoreCase("000000")) {
                            // The body boolean says whether the code matched; a missing or
                            // non-boolean body reads as false.
                            boolean result = jsonObj.optBoolean("body");
                            if (cb != null) {
                                cb.onSuccess(result);
                            }
                        } else if (rtnCode.equals("000001")) {
                            cb.onSuccess(false);
                        } else {
                            cb.onFailed(999999);
                        }
                    } else {
                        cb.onFailed(0);


                    }

                }
            });
        }
    }

    /**
     * 初始化城市列表
     */
    public void initCityParam() {
        // Builds a one-entry city list from the local city in AppConfig. Existing rows are not
        // deleted first, so the entry is merged through iUCityList rather than replacing the table
        // the way getCityList does.
        List<CityListModel> citylist = new ArrayList<CityListModel>();
        CityListModel model = new CityListModel();
        model.setCityCode(AppConfig.localCityCode);
        model.setCityName(AppConfig.localCityName);
        // The name key is the space-separated pinyin form produced by getPinyin, the same format
        // parseCityList uses.
        model.setCityNameKey(getPinyin(AppConfig.localCityName));
        model.setAppID("");
        citylist.add(model);
        CityListDbAdapter.getInstance(mContext).iUCityList(citylist);
    }
    /**
     * 获取黑名单列表
     */
    public void getBlackList() {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
        } else {

            // No callback is involved: on success the body text is stored under "black_list", and
            // any failure leaves the previous stored value in place without a report.
            mUserAgent.getBlackList(new AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (rtnCode.equals("000000")) {
                            String body = jsonObj.optString("body");
                            SpUtils.putValueToSp(mContext, "black_list", body);
                        }
                    }


                }
            });
        }

    }


    /**
     * 获取城市列表
     */
    public void getCityList(final getCaptchaCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(702);
            }
        } else {

            mUserAgent.getCityList(new AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (rtnCode.equals("000000")) {

                            // parseCityList returns null when body, cityList or hotCityList is
                            // missing, and may also return an empty list when every city is
                            // filtered out.
                            List<CityListModel> citylist = parseCityList(jsonObj);
                            // The local table is cleared and refilled only when at least one city
                            // was parsed. A missing or empty list keeps the old rows rather than
                            // wiping them.
                            if (citylist != null && citylist.size() > 0) {
                                CityListDbAdapter.getInstance(mContext).DeleteAllCity();
                                CityListDbAdapter.getInstance(mContext).iUCityList(citylist);
                            }
                            // onSuccess fires even when nothing was stored, so success means only
                            // that the reply code was "000000".
                            if (cb != null) {
                                cb.onSuccess();
                            }

                        } else if (cb != null) {
                            cb.onFailed(Integer.parseInt(rtnCode));
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(status);
                        }
                    }


                }
            });
        }
    }

    /**
     * get AppList from server
     *
     * @param cb
     */
    public void getAppList(final GetApplistCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(702);
            }
        } else {
            mUserAgent.getAppList(new AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    Log.e(TAG,"getAppList::getAppList::onObjectReceived");
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (rtnCode.equalsIgnoreCase("000000")) {
                            // The parsed list, possibly null, is handed to onSuccess before being
                            // logged entry by entry.
                            List<AppModel> applist = parseAppList(jsonObj);
                            cb.onSuccess(applist);
                            Log.e(TAG,"prepare to log the app list");
                            if (applist != null) {
                                for (AppModel model : applist) {
                                    Log.e(TAG, model.toString());
                                }
                            }
                        } else if (cb != null) {
                            // The rtnCode is parsed as an int, losing leading zeros, as in the
                            // other int-code handlers.
                            cb.onFailed(Integer.parseInt(rtnCode));
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(status);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null as soon as the reply, its body or the cityList array is missing. Otherwise it
     * builds one model per city object, then applies hotCityList ordering on top.
     */
    protected ArrayList<CityListModel> parseCityList(JSONObject citysjson) {
        ArrayList<CityListModel> citylists = new ArrayList<CityListModel>();
        if (citysjson == null) {
            citylists = null;
        } else {
            JSONObject body = citysjson.optJSONObject("body");
            if (body == null) {
                citylists = null;
            } else {
                JSONArray citysjsonArray = body.optJSONArray("cityList");
                if (citysjsonArray == null) {
                    citylists = null;
                } else {
                    // Non-object array entries are skipped without error.
                    for (int i = 0; i < citysjsonArray.length(); i++) {
                        JSONObject subObject = citysjsonArray.optJSONObject(i);
                        if (subObject != null) {
                            String citycode = subObject.optString("cityCode");
                            // 开启过滤时只保留编码以41开头的城市
                            if (AppConfig.FILTE_CITY) {
                                if (!citycode.startsWith("41")) {
                                    continue;
                                }
                            }
                            CityListModel model = new CityListModel();
                            model.setCityCode(citycode);
                            model.setCityName(subObject.optString("cityName"));
                            // The name key is derived from the same cityName, so a city with an
                            // empty name gets an empty key.
                            model.setCityNameKey(getPinyin(subObject.optString("cityName")));
                            // Cities without a level default to 0; the hot-city pass below may
                            // overwrite it.
                            model.setLevel(subObject.optInt("level", 0));

                            model.setServiceTel(subObject.optString("serviceTel"));
                            model.setOpenState(subObject.optString("openState"));
                            citylists.add(model);
                        }
                    }
                    // A missing hotCityList makes the whole result null, discarding the cities
                    // already parsed above.
                    JSONArray hotcityjsonArray = body.optJSONArray("hotCityList");
                    if (hotcityjsonArray == null) {
                        citylists = null;
                    } else {
                        for (int i = 0; i < hotcityjsonArray.length(); i++) {
                            JSONObject subObject = hotcityjsonArray.optJSONObject(i);
                            if (subObject != null) {
                                String name = subObject.optString("cityName");
                                // Each hot city sets the level of every parsed city with the same
                                // name, ignoring case, to its cityOrder (0 when absent). For
                                // example, a city parsed with level 0 whose name appears in the
                                // hot list with cityOrder 3 ends with level 3. The work grows as
                                // cities times hot entries.
                                for (CityListModel entity : citylists)
                                    if (entity.getCityName().equalsIgnoreCase(name))
                                        entity.setLevel(subObject.optInt("cityOrder"));
                            }
                        }
                    }
                }
            }

        }
        return citylists;
    }

    /**
     * Expects "body" to be a JSON array of objects with id, name and url. It returns null when the
     * reply or that array is missing, and skips entries that are not objects.
     */
    protected ArrayList<AppModel> parseAppList(JSONObject appsjson) {
        ArrayList<AppModel> applists = new ArrayList<AppModel>();
        if (appsjson == null) {
            applists = null;
        } else {

            JSONArray appsjsonArray = appsjson.optJSONArray("body");
            if (appsjsonArray == null) {
                applists = null;
            } else {
                for (int i = 0; i < appsjsonArray.length(); i++) {
                    JSONObject subObject = appsjsonArray.optJSONObject(i);
                    if (subObject != null) {
                        AppModel model = new AppModel();
                        model.setId(subObject.optString("id"));
                        model.setName(subObject.optString("name"));
                        model.setUrl(subObject.optString("url"));
                        applists.add(model);
                    }
                }
            }
        }
        return applists;
    }

    /**
     * Produces the search key stored as a city's name key by joining the converter's tokens into
     * one space-separated string.
     */
    private String getPinyin(String input) {
        HanziToPinyin hanziToPinyin = HanziToPinyin.getInstance();
        ArrayList<HanziToPinyin.Token> tokens = hanziToPinyin.get(input);
        StringBuffer stringBuffer = new StringBuffer();
        for (HanziToPinyin.Token token : tokens) {
            // PINYIN tokens contribute their target and then their source, separated by a
            // space. All other tokens contribute only their source. Tokens are separated by single
            // spaces with no leading or trailing space. For example, a PINYIN token with target
            // "a" and source "A" followed by another token with source "B" gives "a A B".
            if (HanziToPinyin.Token.PINYIN == token.type) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(' ');
                }
                stringBuffer.append(token.target);
                stringBuffer.append(' ');
                stringBuffer.append(token.source);
            } else {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(' ');
                }
                stringBuffer.append(token.source);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * get user info
     */
    public void getUserDetailInfo(String accessTicket, final UserOperationCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
        } else {
            // For this call the ticket is the only request value, and it is handed to the agent as
            // the params argument itself rather than as a separate header.
            ContentValues params = new ContentValues();
            params.put ("current_access_ticket", accessTicket);

            mUserAgent.getUserDetailInfo(params, new AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (rtnCode.equalsIgnoreCase("000000")) {
                            // The body object is mapped field by field by parseUserModel.
                            UserModel model = parseUserModel(jsonObj.optJSONObject("body"));
                            if (model != null){

                                // Login name, password and source are not taken from the reply but
                                // from the values stored locally under "user_info01" to
                                // "user_info03".
                                model.setmUserName(SpUtils.getStringToSp(mContext, "user_info01"));
                                model.setmPassword(SpUtils.getStringToSp(mContext, "user_info02"));
                                model.setmUserSource(SpUtils.getIntToSp(mContext, "user_info03"));

                                // The profile is saved before the callback runs, so it is stored
                                // even when the nickname check below reports a failure.
                                AccountsDbAdapter.getInstance(mContext).insertOrUpdateProfile(mContext, model);

                                if (cb != null) {
                                    // A nickname that is null, empty or the text "null" turns a
                                    // successful fetch into onFailed(5555); callers can use this
                                    // to tell an incomplete profile from a complete one.
                                    if ((model.getmNickname() == null)||model.getmNickname().isEmpty()||model.getmNickname().equalsIgnoreCase("null")) {
                                        cb.onFailed(5555);
                                    } else {
                                        cb.onSuccess();
                                    }
                                }
                            }
                        } else {
                            // Non-success codes are parsed to int like the other int-code
                            // handlers, and non-200 replies pass the status.
                            cb.onFailed(Integer.parseInt(rtnCode));
                        }
                    } else {
                        cb.onFailed(status);
                    }
                }
            });
        }
    }

    /**
     * Copies each profile field from the body with optString, so any missing field becomes an
     * empty string rather than null.
     */
    private UserModel parseUserModel(JSONObject userjson) {
        UserModel userModel = new UserModel();
        userModel.setProvider(userjson.optString("provider"));
        userModel.setmBirthday(userjson.optString("birthday"));
        userModel.setmEmail(userjson.optString("email"));
        userModel.setmEmailisbound(userjson.optString("emailisbound"));
        userModel.setmHeaderPhotoUrl(userjson.optString("headphotourl"));
        userModel.setmIdCardCode(userjson.optString("idcardcode"));
        userModel.setmIsfirstlogin(userjson.optString("isfirstlogin"));
        userModel.setmLevel(userjson.optString("level"));
        userModel.setmLogin(userjson.optString("login"));
        String mobileNum = userjson.optString("mobilenum");
        String mobilesBound = userjson.optString("mobileisbound");
        // A mobile number whose first character is '2' is blanked together with its bound flag;
        // for example "2123" is stored as "" and the flag as "".
        if (mobileNum != null && mobileNum.length() > 0 && mobileNum.charAt(0) == '2'){
            mobileNum = "";
            mobilesBound = "";
        }

        userModel.setmMobileNum(mobileNum);
        userModel.setmMobilesBound(mobilesBound);
        userModel.setmNickname(userjson.optString("nickname"));
        userModel.setmSex(userjson.optString("sex"));
        userModel.setmSiteId(userjson.optString("siteid"));
        userModel.setmUserid(userjson.optString("userid"));
        userModel.setmName(userjson.optString("name"));
        userModel.setAddress(userjson.optString("address"));

        return userModel;
    }

    /**
     * verify real name through server
     */
    public void verifyRealName(String fpicture, String bpicture, String cpicture, String siteid, String idCardCode, String name, String accessTicket, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("BPICTURE", bpicture);
            params.put("FPICTURE", fpicture);
            // The head photo key is added only when a third picture is supplied; the two card
            // pictures are always sent.
            if (cpicture != null)
                params.put("HEADPHOTO", cpicture);
            params.put("APPLYSITEID", siteid);
            params.put("IDCARDCODE", idCardCode);

            params.put("NAME", name);

            ContentValues headparams = new ContentValues(1);
            headparams.put("current_access_ticket", accessTicket);

            mUserAgent.verifyRealName(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            if (cb != null) {
                                // On success the locally stored active account gets level "0201"
                                // and is saved again, so the local profile reflects the new level
                                // without a fresh profile fetch.
                                UserModel activeAccount = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
                                activeAccount.setmLevel("0201");
                                AccountsDbAdapter.getInstance(mContext).insertOrUpdateProfile(mContext, activeAccount);
                                // Success carries an empty string; the reply body is not read.
                                cb.onSuccess("");
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            }, headparams);
        }

    }

    /**
     * updatePhotoByBase64 through server
     */
    public void updatePhotoByBase64(String UserId, String base64Str, final UserOperationCallback cb, String accessTicket) {
        // A null or empty photo string ends at onFailed(702) without any request being made.
        if (base64Str != null && !base64Str.isEmpty()) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The image is sent only as the Base64 string; the ticket travels in the header values
            // passed alongside.
            params.put("HEADPHOTO", base64Str);
            ContentValues headparams = new ContentValues();
            headparams.put("current_access_ticket", accessTicket);
            mUserAgent.updatePhotoByBase64(params, new AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (rtnCode.equalsIgnoreCase("000000")) {
                            if (cb != null) {
                                cb.onSuccess();
                            }
                        } else if (cb != null) {
                            cb.onFailed(Integer.parseInt(rtnCode));
                        }

                    } else {
                        if (cb != null) {
                            cb.onFailed(status);
                        }
                    }

                }
            }, headparams);
        } else {
            if (cb != null) {
                cb.onFailed(702);
            }
        }
    }

    /**
     * changeUserInfo
     */
    public void changeUserInfo(HashMap<String, Object> params, final UserOperationCallback cb, String accessTicket) {
        // Whatever fields the caller placed in params are sent unchanged; only the ticket header
        // is added here.
        ContentValues headparams = new ContentValues();

        headparams.put("current_access_ticket", accessTicket);
        mUserAgent.changeUserInfo(params, new AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject jsonObj) {
                if (status == 200 && jsonObj != null) {
                    String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                    if (rtnCode.equalsIgnoreCase("000000")) {
                        if (cb != null) {
                            cb.onSuccess();
                        }
                    } else if (cb != null) {
                        cb.onFailed(Integer.parseInt(rtnCode));
                    }

                } else {
                    if (cb != null) {
                        cb.onFailed(status);
                    }
                }
            }
        }, headparams);
    }

    /**
     * update phone number through server
     */
    public void updatePhoneNum(String phoneNum, String code, final BindPhoneNumCallback cb) {
        ContentValues headparams = new ContentValues();
        // The ticket is read from what the last successful login stored, not passed in, so this
        // call depends on a login having stored "current_access_ticket" first.
        headparams.put("current_access_ticket", SpUtils.getStringToSp(mContext, "current_access_ticket"));
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("MOBILENUM", phoneNum);
            params.put("CODE", code);
            mUserAgent.updatePhoneNum(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
                        if (rtnCode.equalsIgnoreCase("000000")) {
                            if (cb != null) {
                                cb.onSuccess(true);
                            }
                        } else if (rtnCode.equals("000001")) {
                            if (cb != null) {
                                cb.onSuccess(false);
                            }
                        } else {
                            if (cb != null) {
                                cb.onFailed(rtnCode);
                            }
                        }

                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            }, headparams);
        }

    }

    /**
     * bind phone number through server
     */
    public void updatePhoneNum(String phoneNum, String code, String psw, final BindPhoneNumCallback cb) {
        // Same name as the two-argument method, but this overload adds the password and sends the
        // agent's bind request instead of an update.
        ContentValues headparams = new ContentValues();
        headparams.put("current_access_ticket", SpUtils.getStringToSp(mContext, "current_access_ticket"));
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("MOBILENUM", phoneNum);
            params.put("CODE", code);
            params.put("PASSWORD", psw);
            mUserAgent.BindPhoneNum(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {

                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
                        // Any code other than "000000" reports the server's rtnMsg text rather
                        // than its code.
                        if (rtnCode.equalsIgnoreCase("000000")) {
                            if (cb != null) {
                                cb.onSuccess(true);
                            }
                        } else {
                            if (cb != null) {
                                cb.onFailed(rtnMsg);
                            }
                        }

                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            }, headparams);
        }

    }

    /**
     * cancel access ticket
     */
    public void cancelAccessTicket(HashMap<String, Object> params, final UserOperationCallback cb) {
        // Nothing here removes the ticket stored by the login methods; a caller that logs out must
        // clear that locally on its own.
        mUserAgent.cancelAccessTicket(params, new AgentCallback() {

            @Override
            public void onObjectReceived(int status, JSONObject jsonObj) {
                if (status == 200 && jsonObj != null) {
                    String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");

                    if (rtnCode.equalsIgnoreCase("000000")) {
                        if (cb != null) {
                            cb.onSuccess();
                        }
                    } else {
                        // Every non-success reply code collapses to 0, so a 0 here cannot be told
                        // apart from a server code.
                        if (cb != null) {
                            cb.onFailed(0);
                        }
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(status);
                    }
                }
            }
        });
    }

    /**
     * 发布新的意见
     */
    public void publishFeedback(String content, String contact, String cityId, String accessTicket, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("content", content);
            params.put("contact", contact);
            // The city id is sent under the key "areaCode".
            params.put("areaCode", cityId);
            ContentValues headparams = new ContentValues(1);
            headparams.put("current_access_ticket", accessTicket);
            mUserAgent.publishFeedback(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            if (cb != null) {
                                cb.onSuccess("");
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            }, headparams);
        }
    }

    /**
     * 验证密码是否正确
     */
    public void verifyPassword(String password, String accessTicket, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>(4);
            params.put("PASSWORD", password);
            ContentValues headparams = new ContentValues(1);
            headparams.put("current_access_ticket", accessTicket);
            mUserAgent.verifyPassword(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            // A "000000" reply still fails with "-1" unless the body is boolean
                            // true, so a wrong password arrives as "-1" rather than as a server
                            // code.
                            boolean result = jsonObj.optBoolean("body");
                            if (result) {
                                cb.onSuccess("");

                            } else {
                                cb.onFailed("-1");
                            }

                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }

                }
            }, headparams);
        }
    }

    /**
     * 修改登录密码
     */
    public void resetLoginPassword(String oldpwd, String newpwd, String pwdstrength, String accessTicket, final UserModifyPswCallback cb) {

        // New and old passwords, and the strength value, are sent exactly as passed; this method
        // does no hashing or strength calculation.
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put("OLDPWD", oldpwd);
        params.put("NEWPWD", newpwd);
        params.put("PWDSTRENGTH", pwdstrength);

        ContentValues headerparams = new ContentValues(1);
        headerparams.put("current_access_ticket", accessTicket);
        mUserAgent.resetLoginPassword(params, new AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject jsonObj) {

                if (status == 200 && jsonObj != null) {
                    String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                    // Only an exact "000000" succeeds; the rtnCode of any other reply is passed to
                    // onFailed.
                    if (rtnCode.equals("000000")) {
                        cb.onSuccess();
                    } else {
                        cb.onFailed(rtnCode);
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(Integer.toString(status));
                    }
                }
            }
        }, headerparams);
    }

    /**
     * verify phone number through server
     */
    public void verifyTelphoneNum(String phoneNum, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>(4);
            params.put("MOBILENUM", phoneNum);
            mUserAgent.verifyTelphoneNum(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            // As in verifyPassword, the body must be boolean true for success, and
                            // otherwise the callback gets "-1".
                            boolean result = jsonObj.optBoolean("body");
                            if (result) {
                                cb.onSuccess("");

                            } else {
                                cb.onFailed("-1");
                            }

                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }
                }
            });
        }

    }

    /**
     * get sms code through server
     * businessType  业务类型
     * mobilenum     手机号
     * valid         有效期
     * context       短信中的变量
     * senderId      发送方id
     * appId         发送方应用id
     * cb            监听回调
     */
    public void getSMSCode( String businessType, String mobileNum, String valid, String context, String senderId, String appId, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
        } else {
            // The request is sent only when a callback is supplied; with a null callback nothing
            // happens at all.
            if (cb != null) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("BUSINESSTYPE", businessType);
                params.put("MOBILENUM", mobileNum);
                params.put("VALID", valid);
                params.put("CONTEXT", context);
                params.put("senderId", senderId);
                params.put("appId", appId);
                mUserAgent.getSMSCode(params, new AgentCallback() {

                    @Override
                    public void onObjectReceived(int status, JSONObject jsonObj) {
                        if (status == 200 && jsonObj != null) {
                            String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                            if (!rtnCode.equals("000000")) {
                                cb.onFailed(rtnCode);
                            } else {
                                // Success delivers null, since the reply body is not read.
                                cb.onSuccess(null);

                            }
                        } else {
                            cb.onFailed(Integer.toString(status));
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取收藏服务列表
     */
    public void getCollectionList(String areaid, String imageflag, String pageNo, String pageSize, String accessTicket, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>(4);
            params.put("areaid", areaid);
            params.put("imageflag", imageflag);
            // Paging values are passed through as strings; no defaults are applied here.
            params.put("PAGE_NO", pageNo);
            params.put("PAGE_SIZE", pageSize);

            ContentValues headparams = new ContentValues(1);
            headparams.put("current_access_ticket", accessTicket);
            mUserAgent.getCollectionList(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            String resultjson = jsonObj.optString("body");
                            // A successful reply with an empty body invokes neither onSuccess nor
                            // onFailed, so a caller waiting for a result hears nothing.
                            if(!resultjson.isEmpty()){
                                cb.onSuccess(resultjson);
                            }

                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }
                }
            }, headparams);
        }
    }

    /**
     * 收藏服务
     */
    public void collectionService(String serviceid, String areaid, String accessTicket, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>(4);
            params.put("serviceid", serviceid);
            params.put("areaid", areaid);

            ContentValues headparams = new ContentValues(1);
            headparams.put("current_access_ticket", accessTicket);
            mUserAgent.collectionService(params, new AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            // The body text must equal "SUCCESS", ignoring case; any other body on
                            // a "000000" reply is reported as "-1".
                            if (jsonObj.optString("body").equalsIgnoreCase("SUCCESS")) {
                                cb.onSuccess("");
                            } else {
                                cb.onFailed("-1");
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }
                }
            }, headparams);
        }
    }

    /**
     * 取消收藏
     */
    public void cancelCollection(String serviceid, String areaid, String accessTicket, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>(4);
            params.put("serviceid", serviceid);
            params.put("areaid", areaid);
            ContentValues headparams = new ContentValues(1);
            headparams.put("current_access_ticket", accessTicket);
            mUserAgent.cancelCollection(params, new AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnCode);
                        } else {
                            // Same check as collectionService: only a "SUCCESS" body text counts,
                            // and anything else becomes "-1".
                            if (jsonObj.optString("body").equalsIgnoreCase("SUCCESS")) {
                                cb.onSuccess("");
                            } else {
                                cb.onFailed("-1");
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }
                }
            }, headparams);
        }
    }

    /**
     * 查询服务是否曾被收藏
     */
    public void isServiceCollected(String serviceid, String areaid, String accessTicket, final VertifyLoginCallback cb) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>(4);
            params.put("serviceid", serviceid);
            params.put("areaid", areaid);
            ContentValues headparams = new ContentValues(1);
            headparams.put("current_access_ticket", accessTicket);
            mUserAgent.isServiceCollected(params, new AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (rtnCode.equals("000000")) {
                            // The body text is returned unchanged; interpreting it as collected or
                            // not is left to the caller.
                            cb.onSuccess(jsonObj.optString("body"));
                        } else {
                            cb.onFailed(rtnCode);
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }
                }
            }, headparams);
        }
    }

    /**
     * 上传设备信息
     */
    public void uploadDeviceData(String userid, String devicecode, String devicetype, String mac, String systemversion) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>(4);
            params.put("userid", userid);
            params.put("devicecode", devicecode);
            params.put("devicetype", devicetype);
            params.put("mac", mac);
            params.put("systemversion", systemversion);
            // The push code is the same value as the device code.
            params.put("pushcode", devicecode);
            ContentValues headparams = null;
            // No header and no caller callback: the result is read but nothing is done with it, so
            // failures go unreported.
            mUserAgent.uploadDeviceData(params,
                    new AgentCallback() {
                        @Override
                        public void onObjectReceived(int status, JSONObject jsonObj) {
                            if (status == 200 && jsonObj != null) {
                                String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                                if (rtnCode.equals("000000")) {
                                }
                            }
                        }
                    }, headparams);
        }
    }

    /**
     * 清除推送的deviceCode
     */
    public void clearPushCode(String userid,String devicecode) {
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>(4);
            params.put("userid", userid);
            params.put("devicecode", devicecode);
            ContentValues headparams = null;
            // Same fire-and-forget pattern as uploadDeviceData, sending only the user id and the
            // device code.
            mUserAgent.clearDeviceCode(params,
                    new AgentCallback() {
                        @Override
                        public void onObjectReceived(int status, JSONObject jsonObj) {
                            if (status == 200 && jsonObj != null) {
                                String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                                if (rtnCode.equals("000000")) {
                                }
                            }
                        }
                    }, headparams);
        }
    }

    /**
     * 通过ID，获取推送消息的详细信息
     */
    public void getPushMessage(String pushid , final VertifyLoginCallback cb){
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>(4);
            // The push message is requested by its id alone, with no ticket header.
            params.put("id", pushid);
            ContentValues headparams = null;
            mUserAgent.getPushMessage(params, new AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (rtnCode.equals("000000")) {
                            cb.onSuccess(jsonObj.optString("body"));
                        } else {
                            cb.onFailed(rtnCode);
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }
                }
            } , headparams);
        }
    }

    /**
     * 获取用户的推送消息列表
     */
    public void getPushMessageList( final String userId, final VertifyLoginCallback cb){
        if (mUserAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>(4);
            params.put("userId", userId);
            // The last-fetch time is stored per user under the user id followed by
            // "get_message_list_timestamp". This method only reads it; when nothing has been
            // stored the request sends an empty createTime.
            String createtime = SpUtils.getStringToSp(mContext,userId + "get_message_list_timestamp");
            if(createtime.isEmpty()){
                createtime = "";
            }
            params.put("createTime",createtime);
            String cityCode;
            // With the default city configuration the city code is "000000"; otherwise it is the
            // value stored under "selected_city_code".
            if (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.DEFAULT){
                cityCode = "000000";
            }else {
                cityCode = SpUtils.getStringToSp(mContext, "selected_city_code");
            }
            params.put("cityCode", cityCode );
            ContentValues headparams = null;
            mUserAgent.getPushMessageList(params, new AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        if (rtnCode.equals("000000")) {
                            // The body is delivered as text; any list parsing and timestamp saving
                            // is left to the caller.
                            cb.onSuccess(jsonObj.optString("body"));
                        } else {
                            cb.onFailed(rtnCode);
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(Integer.toString(status));
                        }
                    }
                }
            } , headparams);
        }
    }
    /**
     * 校验AppKey
     */
    public void checkAppKey(String appkey , final AgentCallback cb){
    // Pure pass-through: the agent's callback receives the raw reply, with no rtnCode handling
    // here.
    mUserAgent.checkAppKey(appkey, cb);
    }





/**
 * 通过ID，确认是否允许使用
 */
public void checkAppPermission(String userid, String appname, String level, final AgentCallback cb){
        // Forwards the three values and the raw agent callback unchanged.
        mUserAgent.checkAppPermission(userid, appname, level, cb);
        }

/**
 * 通过ID，确认是否允许使用
 */
public void AppAuthorization(String userid, String appname, String level,final AgentCallback cb){
        // Same pass-through as checkAppPermission but to the agent's authorization call; reply
        // handling is entirely the caller's.
        mUserAgent.AppAuthorization(userid, appname, level, cb);
        }
    public void UploadLocation(Double longitude,Double latitude,String userId,long timestamp,
           final AgentCallback cb) {
        // Builds a body of the form
        // {"location":{"longitude":..,"latitude":..},"userId":..,"timestamp":..} and sends its
        // text. It does not use the HashMap and header path used by the other requests.
        JSONObject bodyjson = new JSONObject();
        JSONObject locationjson = new JSONObject();
        try {

            // org.json refuses non-finite numbers. For example, a NaN longitude throws on this
            // first put, and the request then goes out as "{}" because the catch below only prints
            // the error.
            locationjson.put("longitude",longitude);
            locationjson.put("latitude",latitude);
            bodyjson.put("location",locationjson);
            bodyjson.put("userId",userId);
            bodyjson.put("timestamp",timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent even if building it failed partway, and the reply goes straight to
        // the caller's AgentCallback.
        mUserAgent.UploadLocation(bodyjson.toString(), cb);
    }

}
