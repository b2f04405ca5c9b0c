/*
 * Bridges JavaScript calls from a Cordova web view to native screens and services. execute
 * dispatches on the action string to login, account and ticket lookups, analytics, favourites,
 * payment, NFC, Wi-Fi, notice-table storage, sharing and an Alipay authorization. Actions that
 * finish later park their CallbackContext in a static map under a generated key and pass that key
 * to a started activity or an asynchronous callback. The eventual responder takes the context back
 * out with retriveCallback, which removes it, so each key answers once. Account state comes from
 * AccountsDbAdapter's active account and from SpUtils preferences such as the stored access ticket
 * and the selected city code. GET_CURRENT_USER may start a login for result and rerun itself from
 * onActivityResult, and ALIPAY_AUTH hands its result from a worker thread to mHandler.
 */
package com.zalneno.smw.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.AuthTask;
import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.alipay.AuthResult;
import com.zalneno.smw.alipay.OrderInfoUtil2_0;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.listener.DecodeListener;
import com.zalneno.smw.model.CheckAppKeyResponse;
import com.zalneno.smw.model.PayModel;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.proxy.AccessTicketProxy;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.ui.activity.AuthorizationActivity;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.PayActivity;
import com.zalneno.smw.ui.activity.RealnameActivity;
import com.zalneno.smw.ui.activity.ShareActivity;
import com.zalneno.smw.ui.activity.VoiceInfoArticleCommentPullListActivity;
import com.zalneno.smw.utils.Algorithm3DES;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.SpUtils;
import com.zalneno.smw.utils.WifiConnectManager;
import com.zalneno.smw.utils.XunFeiUtil;
import com.google.gson.Gson;
import com.sinpo.xnfc.NFCard;
import com.zhj.nfc_test.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.LOG;
import org.apache.cordova.PluginResult;
import org.apache.cordova.decoder.BarcodeDecoder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state kept between calls is the shared static callback map, the pending
 * GET_CURRENT_USER key and arguments, and authKey for the latest ALIPAY_AUTH request.
 */
public class DFHPlugin extends CordovaPlugin {
    
    private static final String TAG = "DFHPlugin";
    /**
     * Intent extra name under which most actions pass the saved callback key to the activity they
     * start; REAL_NAME passes its key to RealnameActivity under the same literal text.
     */
    public static final String CALLBACK_KEY = "CallbackContext";
    /**
     * Extra name used when ACCESSTOKEN falls back to the login screen after ticket renewal fails,
     * so the login flow can tell that request apart from a plain login.
     */
    public static final String TOKEN_CALLBACK_KEY = "TOKEN_CALLBACK_KEY";
    /**
     * Extra name used by DESUSERINFO when it opens the login screen for a caller that sent isLogin
     * "1".
     */
    public static final String USER_INFO_CALLBACK_KEY = "user_info_callback_key";
    public static final String RSA_PRIVATE = "";
    /**
     * The EX_USERINFO_* extras carry the GET_CURRENT_USER context (user id, app name, requested
     * level, callback key, app key) to AuthorizationActivity or LoginActivity.
     */
    public static final String EX_USERINFO_USERID_KEY = "ex_userinfo_userid_key";
    public static final String EX_USERINFO_APPNAME_KEY = "ex_userinfo_appname_key";
    public static final String EX_USERINFO_LEVEL_KEY = "ex_userinfo_level_key";
    public static final String EX_USERINFO_CALLBACK_KEY = "ex_userinfo_callback_key";
    public static final String EX_USERINFO_APP_KEY = "ex_userinfo_app_key";
    /**
     * Static, so a key saved through one plugin instance can be redeemed from anywhere in the
     * process; all access goes through the two synchronized methods below.
     */
    private static final HashMap<String, CallbackContext> callbacks = new HashMap<String, CallbackContext>();
    private static final String ACTION_LOGIN = "LOGIN";
    private static final String ACTION_ACCESSTOKEN = "ACCESSTOKEN";
    private static final String ACTION_USERINFO = "USERINFO";
    private static final String ACTION_DESUSERINFO = "DESUSERINFO";
    private static final int GET_USER_INFO_SUCCESS = 31;
    private static final int GET_USER_INFO_ERROR = 32;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    
    /**
     * Used only to map the checkAppKey response JSON onto CheckAppKeyResponse.
     */
    public Gson gson = new Gson();
    
    /**
     * Returns and removes the context for a key, so a second lookup of the same key gets null; a
     * null key also yields null without touching the map.
     */
    public static synchronized CallbackContext retriveCallback(String id) {
        if (id == null) {
            return null;
        } else {
            return callbacks.remove(id);
        }
    }
    
    /**
     * The key is the hex form of the current time in milliseconds plus a random offset from 0 to
     * 9999. For example, time 1000 with offset 255 gives 1255, stored as "4e7". The context stays
     * in the map until retriveCallback is called with that key.
     */
    private static synchronized String saveCallbackContext(CallbackContext context) {
        String ret = Long.toHexString(System.currentTimeMillis() + (long) (Math.random() * 10000));
        callbacks.put(ret, context);
        return ret;
    }
    
    /**
     * Dispatches on the exact, case-sensitive action name, and a null or empty action returns
     * false at once. Branches that answer later either capture callbackContext in a closure or
     * save it by key. Where disable() is called, the later callback calls enable() before it sends
     * a result.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean execute(String action,CordovaArgs args,final CallbackContext callbackContext)
            throws JSONException{
        if(TextUtils.isEmpty(action))
            return false;
        
        // Opens the login screen and hands it the callback key; the reply comes from whatever
        // redeems that key, not from this branch.
        if(action.equals(ACTION_LOGIN)){
            
            Intent intent = new Intent(cordova.getActivity(), LoginActivity.class);
            String key = saveCallbackContext(callbackContext);
            intent.putExtra(CALLBACK_KEY, key);
            cordova.getActivity().startActivity(intent);
                
            return true;
            
        } else if(action.equals("GET_CARD_SN")){
            // Starts NFCard with the action and category of an NFC tech-discovered intent, passing
            // the callback key so the card serial can be returned later.
            Intent intent = new Intent(cordova.getActivity(), NFCard.class);
		    intent.setAction("android.nfc.action.TECH_DISCOVERED");
		    intent.addCategory("android.intent.category.DEFAULT");
            String key = saveCallbackContext(callbackContext);
            intent.putExtra(CALLBACK_KEY, key);
            cordova.getActivity().startActivity(intent);
            return true;
        } else if(action.equals("GET_CARD_DATA")){
            // Same pattern as GET_CARD_SN, but the target is MainActivity from the nfc_test
            // package.
            Intent intent = new Intent(cordova.getActivity(), MainActivity.class);
		    intent.setAction("android.nfc.action.TECH_DISCOVERED");
		    intent.addCategory("android.intent.category.DEFAULT");
            
            String key = saveCallbackContext(callbackContext);
            intent.putExtra(CALLBACK_KEY, key);
            cordova.getActivity().startActivity(intent);
            return true;
            
            
        }else if(action.equals(ACTION_ACCESSTOKEN)){
            
            // The token lookup works in three tiers. No active account, or no stored ticket, fails
            // with "Not logined!". A stored ticket that isTicketInTime accepts is returned
            // unchanged, and any other ticket is renewed through reGetaccessTicket.
            UserModel currentAccount = AccountsDbAdapter.getInstance(cordova.getActivity()).getActiveAccount();
            if (currentAccount != null) {
                String ticket = SpUtils.getStringToSp(cordova.getActivity(), "current_access_ticket");
                if (!ticket.isEmpty()) {// token已经存在
                    AccessTicketProxy accessTicketProxy = AccessTicketProxy.getInstance(cordova.getActivity());
                    if (accessTicketProxy.isTicketInTime()) {
                        callbackContext.success(ticket);
        			} else {
                        // Renewal answers asynchronously: success passes the new ticket straight
                        // through, and a numeric failure reports not logged in.
                        AccessTicketProxy.getInstance(cordova.getActivity()).reGetaccessTicket(ticket,
                                new AccessTicketProxy.reGetaccessTicketCallback() {
                            
                            @Override
                            public void onSuccess(String accessTicket) {
                                callbackContext.success(accessTicket);
    						}
                            
                            @Override
                            public void onFailed(int status) {
                                callbackContext.error("Not logined!");
    						}
                            
                            @Override
                            public void onFailed(String rtnMsg) {
                                // Only rtnMsg "900902" starts a recovery, and the user_info03
                                // preference decides which one.
                                if (rtnMsg.equalsIgnoreCase("900902")) {
                                    int userSource = SpUtils.getIntToSp(cordova.getActivity(), "user_info03");
                                    if (userSource == 1) {// 使用保存的用户名和密码重新登录
                                        String username = SpUtils.getStringToSp(cordova.getActivity(),
                                                "user_info01");
                                        String password = SpUtils.getStringToSp(cordova.getActivity(),
                                                "user_info02");
                                        
                                        // Logs in again with the stored user_info01 and
                                        // user_info02 values and answers with the ticket that
                                        // login produces.
                                        UserProxy.getInstance(cordova.getActivity()).vertifyUserLoginInfo(username,
                                                password, "", new UserProxy.VertifyLoginCallback() {
                                            
                                            @Override
                                            public void onSuccess(String accessTicket) {
                                                callbackContext.success(accessTicket);
    										}
                                            
                                            @Override
                                            public void onFailed(String errorCode) {
                                                callbackContext.error("Not logined!");
    										}
                                        });
                                        
    								} else {// 直接跳转到登录页面
                                        // Before the login screen opens, the active account is
                                        // marked inactive and the stored ticket is removed, so a
                                        // later ACCESSTOKEN call finds no ticket.
                                        UserModel activateModel = AccountsDbAdapter.getInstance(cordova.getActivity())
                                                .getActiveAccount();
                                        if (null != activateModel) {// 如果当前的该帐号不为空，则设置它的当前激活状态为非激活
                                            String userId = activateModel.getmUserid();
                                            AccountsDbAdapter.getInstance(cordova.getActivity())
                                                    .setUserActiveStatus(userId, false);
                                            
                                        }
                                        SpUtils.remove(cordova.getActivity(), "current_access_ticket");
                                        
                                        Intent intent = new Intent(cordova.getActivity(), LoginActivity.class);
                                        
                                        // The key goes under TOKEN_CALLBACK_KEY rather than
                                        // CALLBACK_KEY, letting the login flow distinguish a token
                                        // request.
                                        String key = saveCallbackContext(callbackContext);
                                        intent.putExtra(TOKEN_CALLBACK_KEY, key);
                                        cordova.getActivity().startActivity(intent);
    								}
    							}
    						}
    					});
        			}
                    
    			} else {// 没有票据
    				callbackContext.error("Not logined!");
    			}
                
    		} else {// 账号没有登录
                callbackContext.error("Not logined!");
    		}
            
            // Returns true on every path; the answers are sent either directly or from the renewal
            // callbacks.
            return true;
        } else if(action.equals(ACTION_USERINFO)){
            // 获取当前的用户
            UserModel userModel = AccountsDbAdapter.getInstance(cordova.getActivity()).getActiveAccount();
            // Profile fields are added only for an active account. siteid is always the stored
            // selected city code, so a logged-out caller still gets siteid and generalversion.
            JSONObject obj = new JSONObject();
            if (userModel != null) {
                obj.put("userid", userModel.getmUserid());// 用户id
                obj.put("login", userModel.getmLogin());// 用户名
                obj.put("nickname", userModel.getmNickname());// 昵称
                obj.put("name", userModel.getmName());// 姓名
                obj.put("level", userModel.getmLevel());// 用户等级
                obj.put("headphotourl", userModel.getmHeaderPhotoUrl());// 头像url
                obj.put("mobilenum", userModel.getmMobileNum());// 手机号
                obj.put("sex", userModel.getmSex());// 性别
                obj.put("birthday", userModel.getmBirthday());// 生日
                obj.put("email", userModel.getmEmail());// email
                obj.put("mobileisbound", userModel.getmMobilesBound());// 手机状态
                obj.put("emailisbound", userModel.getmEmailisbound());// 邮箱状态
                obj.put("idcardcode", userModel.getmIdCardCode());// 身份证id
                obj.put("siteid", SpUtils.getStringToSp(cordova.getActivity(), "selected_city_code"));
            } else {
                obj.put("siteid", SpUtils.getStringToSp(cordova.getActivity(), "selected_city_code"));
            }
            // generalversion is "1" only when AppConfig.CURRENT_CITY is DEFAULT, and "0"
            // otherwise.
            obj.put("generalversion", AppConfig.CURRENT_CITY == AppConfig.CITYLIST.DEFAULT ? "1" : "0");
            
            PluginResult r = new PluginResult(PluginResult.Status.OK, obj);
            
            callbackContext.sendPluginResult(r);
            return true;
        } else if(action.equals(ACTION_DESUSERINFO)){
            // 获取当前的用户
            UserModel userModel = AccountsDbAdapter.getInstance(cordova.getActivity()).getActiveAccount();
            // Expects an object argument; isLogin "1" asks for the login screen when nobody is
            // logged in.
            JSONObject paramobj = args.optJSONObject(0);
            String isLogin = paramobj.optString("isLogin");
            JSONObject obj = new JSONObject();
            if (userModel != null) {
                obj.put("userid", userModel.getmUserid());// 用户id
                obj.put("mobilenum", userModel.getmMobileNum());// 手机号

                // Only userid and mobilenum are serialized, and the JSON text is passed through
                // Algorithm3DES.encryptThreeDESECB before it is returned as a string.
                String output = Algorithm3DES.encryptThreeDESECB(obj.toString());
                
                callbackContext.success(output);
            } else {
				// optString gives "" for a missing isLogin, which does not equal "1", so that case
				// takes the error path.
				if (isLogin != null && isLogin.equals("1")) {
					Intent intent = new Intent(cordova.getActivity(), LoginActivity.class);
					String key = saveCallbackContext(callbackContext);
					intent.putExtra(USER_INFO_CALLBACK_KEY, key);
					cordova.getActivity().startActivity(intent);
				} else {
					callbackContext.error("Not logined!");
				}
            }
            
            return true;
        }else if(action.equals("LOGIN_BY_ACCESSTICKET")){
            
            try {
                // The ticket from the web side is stored as the current ticket, together with the
                // time it was stored. The profile is then fetched with it, and the JS callback is
                // answered from getUserInfo.
                JSONObject obj = args.optJSONObject(0);
                String accessTicket = obj.optString("accessTicket");
                
                if (accessTicket == null || accessTicket.equals("")) {
                    
                    callbackContext.error("没有拿到对应票据");
                } else {
                    
                    SpUtils.putValueToSp(cordova.getActivity().getApplicationContext(),
                            "current_access_ticket", accessTicket);
                    
                    long currentMill = System.currentTimeMillis();
                    SpUtils.putValueToSp(cordova.getActivity().getApplicationContext(),
                            "ticket_get_time", currentMill);
                    
                    // This disable() is matched by enable() in getUserInfo's callbacks before they
                    // reply.
                    callbackContext.disable();
                    getUserInfo(cordova.getActivity().getApplicationContext(), accessTicket, callbackContext);
                    
                }
            } catch (Exception e1) {
                callbackContext.error(e1.getMessage());
            }
            // Every path of this branch returns false, including the one where the asynchronous
            // profile fetch has already started.
            return false;
        }else if(action.equals("ON_EVENT")){
            // Forwards an analytics event to StatisticProxy with the active user id ("" when there
            // is none) and the stored city code; no result is sent to the callback.
            JSONObject obj = args.optJSONObject(0);
            String eventid = obj.optString("eventid");
            String eventlabel = obj.optString("eventlabel");
            String catalogueid = obj.optString("catalogueid");
            String appversion = obj.optString("appversion");
            String serviceid = obj.optString("serviceid");
            String userId = "";
            UserModel userModel = AccountsDbAdapter.getInstance(cordova.getActivity()).getActiveAccount();
            if(userModel != null){
                userId = userModel.getmUserid();
            }
            String cityId = SpUtils.getStringToSp(cordova.getActivity(), "selected_city_code");
            StatisticProxy.getInstance().onEvent(cordova.getActivity(), catalogueid,
                    cityId, appversion, eventid, eventlabel, serviceid, userId);
            return true;
        }else if(action.equals("ON_PAGEVIEWS")){
            JSONObject obj = args.optJSONObject(0);
            String catalogueid = obj.optString("catalogueid");
            String appversion = obj.optString("appversion");
            String serviceid = obj.optString("serviceid");
            String tt = obj.optString("tt");
            String pi = obj.optString("pageid");
            // optLong gives 0 when entryTime is absent.
            Long entryTime = obj.optLong("entryTime");
            Log.i(TAG, "catalogueid = " + catalogueid);
            Log.i(TAG, "appversion = " + appversion);
            Log.i(TAG, "serviceid = " + serviceid);
            String userId = "";
            UserModel userModel = AccountsDbAdapter.getInstance(cordova.getActivity()).getActiveAccount();
            if(userModel != null){
                userId = userModel.getmUserid();
            }
            String cityId = SpUtils.getStringToSp(cordova.getActivity(), "selected_city_code");
            StatisticProxy.getInstance().onPageViews(cordova.getActivity(), catalogueid,
                    cityId, appversion, serviceid,  userId, tt, pi, entryTime);
            return true;
        }else if(action.equals("DFH_LOG")){
            // Only writes the three fields to logcat; no result is sent.
            JSONObject obj = args.optJSONObject(0);
            String appid = obj.optString("appid");
            String appversion = obj.optString("appversion");
            String content = obj.optString("content");
            Log.i(TAG, "appid = " + appid);
            Log.i(TAG, "appversion = " + appversion);
            Log.i(TAG, "content = " + content);
            return true;
        }else if(action.equals("GET_HTTP_HEAD")){
            // Replies with the app's appkey and appid and a fixed version "2.0", then falls
            // through to the final return false.
            String appkey = AppConfig.appkey;
            String appid = AppConfig.APP_ID;
            
            JSONObject obj = new JSONObject();
            obj.put("appkey", appkey);
            obj.put("appid", appid);
            obj.put("version", "2.0");
            
            PluginResult r = new PluginResult(PluginResult.Status.OK, obj);
            
            callbackContext.sendPluginResult(r);
        }else if(action.equals("LOGIN_OUT")){
            
            // Finishes the hosting activity before replying.
            cordova.getActivity().finish();
            callbackContext.success();
        }else if(action.equals("CLOSE_WINDOW")){
            // getString throws JSONException when url is missing, and that exception propagates
            // out of execute. setResult runs before finish so that the starting activity receives
            // the url with RESULT_OK.
            JSONObject obj = args.optJSONObject(0);
            String url = obj.getString("url");
            Intent data = new Intent();
            data.putExtra("url", url);
            cordova.getActivity().setResult(Activity.RESULT_OK, data);
            cordova.getActivity().finish();
        }else if(action.equals("ALL_INFO")){
            
            // 获取当前的用户
            UserModel userModel = AccountsDbAdapter.getInstance(cordova.getActivity()).getActiveAccount();
            // Merges the profile, the current ticket and the app identity into one object. Unlike
            // USERINFO, siteid here comes from the account record rather than the city preference,
            // and logined records whether a user was found.
            JSONObject obj = new JSONObject();
            if (userModel != null) {
                // 获取当前用户的accessTicket
                final String ticket = SpUtils.getStringToSp(cordova.getActivity(), "current_access_ticket");
                obj.put("accessTicket", ticket);// 票据
                obj.put("userid", userModel.getmUserid());// 用户id
                obj.put("login", userModel.getmLogin());// 用户名
                obj.put("nickname", userModel.getmNickname());// 昵称
                obj.put("level", userModel.getmLevel());// 用户等级
                obj.put("headphotourl", userModel.getmHeaderPhotoUrl());// 头像url
                obj.put("siteid", userModel.getmSiteId()); // siteid
                obj.put("mobilenum", userModel.getmMobileNum());// 手机号
                obj.put("sex", userModel.getmSex());// 性别
                obj.put("birthday", userModel.getmBirthday());// 生日
                obj.put("email", userModel.getmEmail());// email
                obj.put("mobileisbound", userModel.getmMobilesBound());// 手机状态
                obj.put("emailisbound", userModel.getmEmailisbound());// 邮箱状态
                obj.put("idcardcode", userModel.getmIdCardCode());// 身份证id
                obj.put("logined", true);
            } else {
                obj.put("logined", false);
            }
            obj.put("appkey", AppConfig.appkey);
            obj.put("appid", AppConfig.APP_ID);
            obj.put("version", "2.0");
            
            // A toast is shown on every call of this action.
            DialogUtil.toast(cordova.getActivity(), "Get All the informations");
            
            PluginResult r = new PluginResult(PluginResult.Status.OK, obj);
            
            callbackContext.sendPluginResult(r);
            
        }else if(action.equals("ADD_FAVORITE")){
            
            // This branch keeps callbackContext in the closure instead of the map. Both outcomes
            // call success, so JS tells them apart only by "000000" versus "999999".
            callbackContext.disable();
            JSONObject obj = args.optJSONObject(0);
            String serviceid = obj.getString("serviceid");
            String areaid = SpUtils.getStringToSp(cordova.getActivity(), "selected_city_code");
            String accessTicket = SpUtils.getStringToSp(cordova.getActivity(), "current_access_ticket");
            UserProxy.getInstance(cordova.getActivity()).collectionService(serviceid, areaid,
                    accessTicket, new UserProxy.VertifyLoginCallback() {
                
                @Override
                public void onSuccess(String accessTicket) {
                    callbackContext.enable();
                    callbackContext.success("000000");
                }
                
                @Override
                public void onFailed(String errorCode) {
                    callbackContext.enable();
                    callbackContext.success("999999");
                }
            });
        }else if(action.equals("REMOVE_FAVORITE")){
            
            callbackContext.disable();
            JSONObject obj = args.optJSONObject(0);
            String serviceid = obj.getString("serviceid");
            String areaid = SpUtils.getStringToSp(cordova.getActivity(), "selected_city_code");
            String accessTicket = SpUtils.getStringToSp(cordova.getActivity(), "current_access_ticket");
            
            // The context is saved by key and redeemed in the callback, which removes it from the
            // map; the reply codes are the same as ADD_FAVORITE's.
            final String key = saveCallbackContext(callbackContext);
            UserProxy.getInstance(cordova.getActivity()).cancelCollection(serviceid, areaid,
                    accessTicket, new UserProxy.VertifyLoginCallback() {
                
                @Override
                public void onSuccess(String accessTicket) {
                    CallbackContext callback = retriveCallback(key);
                    callback.enable();
                    callback.success("000000");
                }
                
                @Override
                public void onFailed(String errorCode) {
                    CallbackContext callback = retriveCallback(key);
                    callback.enable();
                    callback.success("999999");
                }
            });
        }else if(action.equals("IS_FAVORITE")){
            
            callbackContext.disable();
            JSONObject obj = args.optJSONObject(0);
            String serviceid = obj.getString("serviceid");
            String areaid = SpUtils.getStringToSp(cordova.getActivity(), "selected_city_code");
            String accessTicket = SpUtils.getStringToSp(cordova.getActivity(), "current_access_ticket");
            
            // Success wraps status "000000" together with the service's result, while failure
            // sends only status "999999"; both go through success.
            final String key = saveCallbackContext(callbackContext);
            UserProxy.getInstance(cordova.getActivity()).isServiceCollected(serviceid, areaid, accessTicket,
                    new UserProxy.VertifyLoginCallback() {
                
                @Override
                public void onSuccess(String result) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("status", "000000");
                        obj.put("result", result);
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                        e.printStackTrace();
                    }
                    CallbackContext callback = retriveCallback(key);
                    callback.enable();
                    callback.success(obj);
                }
                
                @Override
                public void onFailed(String errorCode) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("status", "999999");
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                        e.printStackTrace();
                    }
                    CallbackContext callback = retriveCallback(key);
                    callback.enable();
                    callback.success(obj);
                }
            });
            
        }else if(action.equals("PAY")){
            // Without an active account the login screen opens with no callback key, and true is
            // returned without any reply.
            final Activity activity = cordova.getActivity(); // 获取上下文
            UserModel userModel = AccountsDbAdapter.getInstance(cordova.getActivity()).getActiveAccount();
            if (userModel == null) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                return true;
            }
            callbackContext.disable();
            // extractModel copies the order fields from the first argument, and PayActivity's
            // reply comes through the key saved under CALLBACK_KEY.
            PayModel payModel = extractModel(args.optJSONObject(0));
            String key = saveCallbackContext(callbackContext);
            Intent pay = new Intent(activity, PayActivity.class);
            pay.putExtra("model", payModel);
            pay.putExtra(CALLBACK_KEY, key); // 传入回调
            activity.startActivity(pay);
        }else if(action.equals("SHOW_POINT")){
            JSONObject obj = args.optJSONObject(0);
            // getString throws JSONException for a missing point or msg, which propagates out of
            // execute.
            String point = obj.getString("point");
            String msg = obj.getString("msg");
            
            DialogUtil.imgtoast(cordova.getActivity(), msg, point);
        	return true;
        }else if(action.equals("REAL_NAME")){
            final Activity activity = cordova.getActivity();
            UserModel userModel
            = AccountsDbAdapter.
            getInstance(activity).
            getActiveAccount();
            // Replies "555555" when there is no account and "666666" when hasRealNameVerify is
            // true. Otherwise the answer waits until the key is redeemed after RealnameActivity,
            // and the branch returns false.
            if (userModel == null) {
            	callbackContext.success("555555");
            	return true;
            }
            
            if (userModel.hasRealNameVerify()) {
            	callbackContext.success("666666");
            	return true;
            } else {
                callbackContext.disable();
                String key = saveCallbackContext(callbackContext);
                
                // The real-name screen opens only after getAccessTicket has supplied a ticket.
                AccessTicketProxy.getAccessTicket(activity, new AccessTicketProxy.OnAccessTicketAvaible() {
                    
                    @Override
                    public void onTakenTicket(String accessTicket) {
                        
                    // 跳转到实名认证页面
                        if (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.GUIYANG) {
                            Intent i = new Intent(activity, RealnameActivity.class);
                            i.putExtra("CallbackContext", key);
                            activity.startActivity(i);
                        } else {
                            Intent i = new Intent(activity, RealnameActivity.class);
                            i.putExtra("CallbackContext", key);
                            activity.startActivity(i);
                        }
                    }
                });
            }
            
        	return false;
        }else if (action.equals("TO_COMMENT")) {
            final Activity activity = cordova.getActivity();
            JSONObject obj = args.optJSONObject(0);
            // The articleid argument is passed on under the extra name articleId.
            String serviceid = obj.getString("articleid");
            
            Intent intent = new Intent(activity,
                    VoiceInfoArticleCommentPullListActivity.class);
            intent.putExtra("articleId", serviceid);
            activity.startActivity(intent);
        }else if(action.equals("SHARED_CONTENT")){
            final Activity activity = cordova.getActivity();
            JSONObject obj = args.optJSONObject(0);
            // All four keys are required, and getString throws JSONException for any one that is
            // missing.
            String title = obj.getString("title");
            String url = obj.getString("url");
            String content = obj.getString("content");
            String image = obj.getString("image");
            Intent intent = new Intent(activity, ShareActivity.class);

            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("content", content);
            intent.putExtra("image", image);
        	activity.startActivity(intent);
        }else if(action.equals("readQRWithPay")){
        	// The first argument is the text handed to BarcodeDecoder.readQRWithPay. Its boolean
        	// outcome becomes an OK or ERROR result that carries no payload.
        	String url = args.getString(0);
            if(TextUtils.isEmpty(url))
                return false;
            
            BarcodeDecoder barcodeDecoder = new BarcodeDecoder(cordova.getActivity(), new DecodeListener() {
                
                @Override
                public void onDecoded(boolean success) {
                    callbackContext.sendPluginResult(success ? new PluginResult(PluginResult.Status.OK)
                            : new PluginResult(PluginResult.Status.ERROR));
                }
            });
            
            barcodeDecoder.readQRWithPay(url);
            
            return true;
            
        }else if(action.equals("openordownloadapp")){
        	// The first argument is read once as text, only to reject an empty value, and then
        	// read again as an object holding openUrl and downloadUrl.
        	String url = args.getString(0);
            if (TextUtils.isEmpty(url))
                return false;
            
            JSONObject obj = args.optJSONObject(0);
            String openUrl = obj.getString("openUrl");
            String downloadUrl = obj.getString("downloadUrl");
            
            if (!TextUtils.isEmpty(openUrl)) {
                try {
                    if (openUrl.contains("://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
                        cordova.getActivity().startActivity(intent);
                    } else {
                        Intent intent = cordova.getActivity().getPackageManager().getLaunchIntentForPackage(openUrl);
                        cordova.getActivity().startActivity(intent);
                    }

                } catch (Exception e1) {
                    // Any failure while opening falls back to viewing downloadUrl in a browsable
                    // activity. Component and selector are cleared so that only a generic VIEW
                    // match is used; setSelector exists from API 15.
                    try {
                        Intent errorintent = new Intent(Intent.ACTION_VIEW);
                        errorintent.setData(Uri.parse(downloadUrl));
                        errorintent.addCategory(Intent.CATEGORY_BROWSABLE);
                        errorintent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            errorintent.setSelector(null);
                        }
                        cordova.getActivity().startActivity(errorintent);
                        
                        return true;
                    } catch (ActivityNotFoundException e2) {
                        // If no activity can show downloadUrl, the error is logged and the branch
                        // still returns true; no path in this branch sends a result.
                        LOG.e(TAG, "Error loading url " + url, e2);
                    }
                }
            }

            return true;
        }else if(action.equals("GET_CURRENT_USER")){
            // Returns an encrypted subset of the active user chosen by level: "0" gives the user
            // id, "1" adds the nickname and "2" adds the mobile number. The appkey is checked on
            // the server first, and the app's permission for this user is confirmed unless it was
            // granted before.
            JSONObject obj = args.optJSONObject(0);
            final String appkey = obj.optString("appkey");
            final String level = obj.optString("level");
            
            UserModel userModel = AccountsDbAdapter.getInstance(cordova.getActivity()).getActiveAccount();
            
            if (userModel != null) {
                final String userid = userModel.getmUserid();
                
                UserProxy.getInstance(cordova.getActivity()).checkAppKey(appkey, new BaseAgent.AgentCallback() {
                    @Override
                    public void onObjectReceived(int statusCode, JSONObject result) {
                        // A 200 response is cached in preferences under the appkey itself before
                        // it is parsed.
                        if (statusCode == 200 && result != null) {
                            SpUtils.putValueToSp(cordova.getActivity(), appkey, result.toString());
                            CheckAppKeyResponse response = gson.fromJson(result.toString(),
                                    CheckAppKeyResponse.class);
                            // 传输了场景值，根据场景值进行判断
                            String srclvl = Integer.toString(response.reqprvlvl);
                            // Level "1" is allowed only when the server's reqprvlvl is also 1, and
                            // every other level passes. For example, level "1" with reqprvlvl 2
                            // compares "1" to "2" and fails with error 700, while level "2" passes
                            // whatever reqprvlvl is.
                            if (!level.equals("1") || level.equals(srclvl)) {
                                // Level "0" skips the permission step and returns only the
                                // encrypted user id.
                                if (level.equals("0")) { // 只返回用户ID
                                    try {
                                        JSONObject obj = new JSONObject();
                                        UserModel userModel = AccountsDbAdapter
                                                .getInstance(cordova.getActivity())
                                                .getActiveAccount();
                                        if (userModel != null) {
                                            obj.put("userid", userModel.getmUserid());
                                        }
                                        
                                        String source = obj.toString();
                                        
                                        String output = Algorithm3DES.encryptThreeDESECB(source);
                                        
                                        callbackContext.enable();
                                        callbackContext.success(output);
                                    } catch (JSONException e) {
                                        
                                    }
                                } else {
                                    String appname = response.appname;
                                    // A preference flag records whether this user has already
                                    // authorized this app, keyed by the app name followed by the
                                    // user id. App name "demo" and user "42" give the key
                                    // "demo42", which reads as false when unset.
                                    String uidAndAppname = appname + userid;
                                    boolean isauthored = SpUtils.getBooleanToSp(cordova.getActivity(),
                                            uidAndAppname, false);
                                    if (!isauthored) {
                                        // 未授权过自己的APP,授权一下
                                        UserProxy.getInstance(cordova.getActivity()).checkAppPermission(userid,
                                                response.appname, level, new BaseAgent.AgentCallback() {
                                                    
                                                    @Override
                                                    public void onObjectReceived(int statusCode, JSONObject result) {
                                                        // A 200 permission response returns the level's
                                                        // fields at once. Any other status opens
                                                        // AuthorizationActivity with the user id, app name,
                                                        // level and callback key, so access can be granted
                                                        // there.
                                                        if (statusCode == 200 && result != null) {
                                                            JSONObject obj = new JSONObject();
                                                            UserModel userModel = AccountsDbAdapter
                                                                    .getInstance(cordova.getActivity())
                                                                    .getActiveAccount();
                                                            try {
                                                                if (userModel != null) {
                                                                    // A level outside "0" to "2" leaves obj empty, so
                                                                    // the encrypted text of {} is returned.
                                                                    if ("0".equals(level)) {
                                                                        obj.put("userid", userModel.getmUserid());
                                                                    } else if ("1".equals(level)) {
                                                                        obj.put("userid", userModel.getmUserid());
                                                                        obj.put("nickname", userModel.getmNickname());
                                                                    } else if ("2".equals(level)) {
                                                                        obj.put("userid", userModel.getmUserid());
                                                                        obj.put("nickname", userModel.getmNickname());
                                                                        obj.put("mobilenum", userModel.getmMobileNum());
                                                                    }
                                                                    
                                                                    String source = obj.toString();
                                                                    
                                                                    String output = Algorithm3DES
                                                                            .encryptThreeDESECB(source);
                                                                    
                                                                    callbackContext.enable();
                                                                    callbackContext.success(output);
                                                                }
                                                            } catch (JSONException e) {
                                                                
                                                            }
                                                        } else {
                                                            // 跳到授权界面
                                                            Intent intent = new Intent(cordova.getActivity(),
                                                                    AuthorizationActivity.class);
                                                            intent.putExtra(EX_USERINFO_USERID_KEY, userid);
                                                            intent.putExtra(EX_USERINFO_APPNAME_KEY, appname);
                                                            intent.putExtra(EX_USERINFO_LEVEL_KEY, level);
                                                            String key = saveCallbackContext(callbackContext);
                                                            intent.putExtra(EX_USERINFO_CALLBACK_KEY, key);
                                                            cordova.getActivity().startActivity(intent);
                                                        }
                                                    }
                                                });
                                    } else {// 已授权过自己的APP，直接返回数据
                                        // When the app is already authorized, the same
                                        // level-dependent fields are built and sent without a
                                        // permission call.
                                        JSONObject obj = new JSONObject();
                                        UserModel userModel = AccountsDbAdapter
                                                .getInstance(cordova.getActivity())
                                                .getActiveAccount();
                                        if (userModel != null) {
                                            try {
                                                
                                                if ("0".equals(level)) {
                                                    obj.put("userid", userModel.getmUserid());
                                                } else if ("1".equals(level)) {
                                                    obj.put("userid", userModel.getmUserid());
                                                    obj.put("nickname", userModel.getmNickname());
                                                } else if ("2".equals(level)) {
                                                    obj.put("userid", userModel.getmUserid());
                                                    obj.put("nickname", userModel.getmNickname());
                                                    obj.put("mobilenum", userModel.getmMobileNum());
                                                }
                                                String source = obj.toString();
                                                
                                                String output = Algorithm3DES.encryptThreeDESECB(source);
                                                callbackContext.success(output);
                                            } catch (JSONException e) {
                                                
                                            }
                                        }
                                    }
                                }
                            } else {
                                callbackContext.error(700);
                            }
                        } else {
                            // 701 以 404 返回
                            if (statusCode == 701) {
                                statusCode = 404;
                            }
                            callbackContext.error(Integer.toString(statusCode));
                        }
                    }
                });
                
            } else {
                // With nobody logged in, the login screen is started for result. The same key goes
                // to LoginActivity under EX_USERINFO_CALLBACK_KEY, together with the level and the
                // appkey.
                Intent intent = new Intent(cordova.getActivity(), LoginActivity.class);
                String key = saveCallbackContext(callbackContext);
                intent.putExtra(EX_USERINFO_CALLBACK_KEY, key);
                intent.putExtra(EX_USERINFO_LEVEL_KEY, level);
                intent.putExtra(EX_USERINFO_APP_KEY, appkey);
                // After the log-in (RESULT_OK) the call runs again, as a logged-in user's.
                currentUserKey = key;
                currentUserArgs = args;
                cordova.startActivityForResult(this, intent, LOGIN_FOR_CURRENT_USER);
            }
            
            return true;
        } else if (action.equals("GET_WIFI_LIST")) {
        	final Activity activity = cordova.getActivity();
        	// Wi-Fi switched off gives error 700, and a null scan list gives 701. Otherwise each
        	// ScanResult becomes an object and the array is sent as JSON text, which is "[]" for
        	// an empty list.
        	WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        	
        	if (!(wifiManager.isWifiEnabled())) {
				callbackContext.error(700);
			} else {
				List<ScanResult> wifilist = wifiManager.getScanResults();
				if (wifilist != null) {
					JSONArray jsonArray = new JSONArray();
					for (ScanResult scanResult : wifilist) {
						JSONObject network = new JSONObject();
						network.put("SSID", scanResult.SSID);
						network.put("BSSID", scanResult.BSSID);
						network.put("capabilities", scanResult.capabilities);
						// level is the signal strength in dBm and frequency is the channel
						// frequency in MHz, as ScanResult reports them.
						network.put("level", scanResult.level);
						network.put("frequency", scanResult.frequency);
						jsonArray.put(network);
					}
					
					String output = jsonArray.toString();
					
					callbackContext.success(output);
				} else {
					callbackContext.error(701);// 未搜索到
				}
			}
		} else if (action.equals("CONNECT_WIFI")) {
        	final Activity activity = cordova.getActivity();
        	WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        	
        	// The connection outcome comes back through the handler assigned to
        	// wifiConnect.mHandler, whose message obj must be a String. The handler redeems the
        	// saved key and replies with that String.
        	WifiConnectManager wifiConnect = new WifiConnectManager(wifiManager);
        	callbackContext.disable();
        	final String key = saveCallbackContext(callbackContext);
        	wifiConnect.mHandler = new Handler() {
        		@Override
        		public void handleMessage(Message msg) {
        			CallbackContext callback = retriveCallback(key);
        			callback.enable();
        			String status = (String) msg.obj;
        			callback.success(status);
        		}
        	};
        	
        	try {
        		JSONObject obj = args.optJSONObject(0);
            	String ssid = obj.getString("ssid");
            	String pass = obj.getString("pass");
            	// An empty password selects the open-network cipher type, and any other password
            	// selects the WPA type. A missing ssid or pass, or any exception from connect,
            	// replies "failed" directly.
            	wifiConnect.connect(ssid, pass, pass.equals("") ? WifiConnectManager.WifiCipherType.WIFICIPHER_NOPASS : WifiConnectManager.WifiCipherType.WIFICIPHER_WPA);
			} catch (Exception e) {
				callbackContext.enable();
	        	callbackContext.success("failed");
			}
		} else if (action.equals("DIS_CONNECT")) {
        	final Activity activity = cordova.getActivity();
        	WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        	
        	// A null WifiManager counts as failure. Both outcomes go through success as "success"
        	// or "failed".
        	boolean isSuccess = false;
        	if (wifiManager != null) {
				isSuccess = wifiManager.disconnect();
			}
        	
        	if (isSuccess) {
				callbackContext.success("success");
			} else {
				callbackContext.success("failed");
			}
		} else if (action.equals("QUERY_NOTICE")){
        	
        	final Activity activity = cordova.getActivity();
        	try {
        		JSONObject obj = args.optJSONObject(0);
        		// All four keys must be present. Comma-separated projection and selectionArgs
        		// become arrays, and empty strings become null.
        		String projection = obj.getString("projection");
        		String wherejs = obj.getString("where");
        		String selectionArgs = obj.getString("selectionArgs");
        		String sortOrder = obj.getString("sortOrder");
        	
        		String[] pro = null;
        		String wherenew = wherejs;
        		String[] selArgs = null;
        		String order = null;
			
        		if (projection != null && !projection.isEmpty()) {
				pro = projection.split(",");
			}
        		if (selectionArgs != null && !selectionArgs.isEmpty()) {
				selArgs = selectionArgs.split(",");
			}
        		if (sortOrder != null && !sortOrder.isEmpty()) {
				order = sortOrder;
			}
        		String userId = "";
			UserModel userModel = AccountsDbAdapter.getInstance(cordova.getActivity()).getActiveAccount();
			if(userModel != null){
			    userId = userModel.getmUserid();
			}
			// For a logged-in user the query is limited to that user's rows. The caller's where is
			// put in parentheses and joined with AND userId=?, and the user id is appended as the
			// last argument. For example, where "type=?", selectionArgs "2" and user "u1" give
			// "(type=?) AND userId=?" with ["2","u1"].
			if(userId != null && userId.length() > 0){
			    if (wherejs != null && !wherejs.isEmpty()) {
	                wherenew = "(" + wherejs + ") AND userId=?";
	            }else{
	                wherenew = "userId=?";
	            }
			    // Appending keeps the caller's arguments in their order, so their placeholders
			    // still line up ahead of the added one.
			    selArgs = selArgs == null ? new String[1] : java.util.Arrays.copyOf(selArgs, selArgs.length + 1);
			    selArgs[selArgs.length - 1] = userId;
			}
        		String result = AccountsDbAdapter.getInstance(activity).queryNotice(pro, wherenew, selArgs, order);
        		// queryNotice's string result is returned unchanged. Any exception, including one
        		// from a missing key, replies with an empty string.
        		callbackContext.success(result);
			} catch (Exception e) {
				callbackContext.success("");
			}
		} else if (action.equals("INSERT_NOTICE")){
        	final Activity activity = cordova.getActivity();
        	try {
        		JSONObject obj = args.optJSONObject(0);
        		// Fields and values are split on commas, so a value containing a comma becomes two
        		// values. The outcome is always the text "true" or "false", never an error.
        		String flist = obj.getString("fieldlist");
        		String value = obj.getString("values");
        	
        		String[] fieldlist = null;
        		String[] values = null;
			
        		if (flist != null && !flist.isEmpty()) {
        			fieldlist = flist.split(",");
        		}
        		if (value != null && !value.isEmpty()) {
        			values = value.split(",");
        		}
        	
        		if(AccountsDbAdapter.getInstance(activity).insertNotice(fieldlist, values)){
        			callbackContext.success("true");
        		}else{
        			callbackContext.success("false");
        		}
			} catch (Exception e) {
				callbackContext.success("false");
			}
		} else if (action.equals("DELETE_NOTICE")){
			final Activity activity = cordova.getActivity();
			try {
        		JSONObject obj = args.optJSONObject(0);
        		String wherejs = obj.getString("where");
        		String argsjs = obj.getString("selectionArgs");

        		String where = null;
        		String[] selectionArgs = null;
			
        		if (wherejs != null && !wherejs.isEmpty()) {
        			where = wherejs;
        		} 
        		if (argsjs != null && !argsjs.isEmpty()) {
	    			selectionArgs = argsjs.split(",");
	    		}
        		// Reports "true" only when at least one row was deleted.
        		if(AccountsDbAdapter.getInstance(activity).deleteNotice(where, selectionArgs) > 0){
        			callbackContext.success("true");
        		}else{
        			callbackContext.success("false");
        		}
			} catch (Exception e) {
				callbackContext.success("false");
			}
		} else if (action.equals("UPDATE_NOTICE")){
			final Activity activity = cordova.getActivity();
			try {
        		JSONObject obj = args.optJSONObject(0);
        		String wherejs = obj.getString("where");
        		String argsjs = obj.getString("selectionArgs");
				
        		String where = null;
        		String[] selectionArgs = null;
				// Combines the INSERT and DELETE parsing: comma-separated fields and values plus a
				// where clause with its arguments. Any exception replies "false".
				String flist = obj.getString("fieldlist");
				String value = obj.getString("values");
	        	
        		String[] fieldlist = null;
        		String[] values = null;
        		
	    		if (flist != null && !flist.isEmpty()) {
	    			fieldlist = flist.split(",");
	    		}
	    		if (value != null && !value.isEmpty()) {
	    			values = value.split(",");
	    		}
        		if (wherejs != null && !wherejs.isEmpty()) {
        			where = wherejs;
        		} 
        		if (argsjs != null && !argsjs.isEmpty()) {
	    			selectionArgs = argsjs.split(",");
	    		}
        		if(AccountsDbAdapter.getInstance(activity).updateNotice(fieldlist, values, where, selectionArgs)){
        			callbackContext.success("true");
        		}else{
        			callbackContext.success("false");
        		}
			} catch (Exception e) {
				callbackContext.success("false");
			}
		} else if(action.equals("TO_SEARCH")){
		    try {
		    	JSONObject obj = args.optJSONObject(0);
		    	String content = obj.getString("content");
		    	
			    // Opens LoginActivity in search mode with the given content. A missing content key
			    // is swallowed, and then nothing is started and nothing is sent.
			    Intent intent = new Intent(cordova.getActivity(), LoginActivity.class);
			            
			    saveCallbackContext(callbackContext);
			    intent.putExtra("SEARCH_FRAGMENT", true);
			    intent.putExtra("SEARCH_CONTENT", content);
			    cordova.getActivity().startActivity(intent);
			} catch (Exception e) {
			}
        } else if (action.equals("ALIPAY_AUTH")) {
        	try {
                JSONObject obj = args.optJSONObject(0);
                String pid = obj.getString("pid");
                String APPID = obj.getString("appid");
                String TARGET_ID = obj.getString("targetid");
                String sign = obj.getString("sign");
                // authKey must be set before authV2 runs, because authV2 copies it into the
                // message so the reply reaches this request's context. Any exception skips to the
                // final return false.
                authKey = saveCallbackContext(callbackContext);
                authV2(pid, APPID, TARGET_ID, sign);
                return true;
            } catch (Exception e1) {
            }
        } else if (action.equals("START_IFKY")) {
        	// Only the saved key is handed to XunFeiUtil; the reply can reach JS only through
        	// retriveCallback with that key.
        	callbackContext.disable();
            String key = saveCallbackContext(callbackContext);
            XunFeiUtil xunFeiUtil = new XunFeiUtil(key);
            xunFeiUtil.initXunFei(cordova.getActivity());
        }
		
		// Reached by every branch that has no return of its own, including some that have already
		// replied or started asynchronous work.
		return false;
    }
    
    /**
     * Fetches the profile for the ticket. On success it re-enables the callback, replies with a
     * fixed success text and sends the "login_success_broadcast" intent; on failure it replies
     * with an error that carries the code.
     */
    private void getUserInfo(Context context, String accessTicket, final CallbackContext callbackContext) {
        UserProxy.getInstance(context).getUserDetailInfo(accessTicket, new UserProxy.UserOperationCallback() {
            
            @Override
            public void onSuccess() {
                callbackContext.enable();
                callbackContext.success("登录成功");
                Intent intent = new Intent("login_success_broadcast");
                context.sendBroadcast(intent);
            }
            
            @Override
            public void onFailed(int errorCode) {
                callbackContext.enable();
                callbackContext.error("登录失败：" + errorCode);
            }
        });
    }
    
    /**
     * optString yields "" for absent keys, so a partial object still builds a PayModel. The
     * arguments follow the order of PayModel's constructor.
     */
    private static final PayModel extractModel(JSONObject obj) {
        String mer_no = obj.optString("mer_no");
        String in_source = obj.optString("in_source");
        String order_no = obj.optString("order_no");
        String subject_name = obj.optString("subject_name");
        String order_amt = obj.optString("order_amt");
        String order_ccy = obj.optString("order_ccy");
        String order_time = obj.optString("order_time");
        String order_content = obj.optString("order_content");
        String notify_url = obj.optString("notify_url");
        String return_url = obj.optString("return_url");
        String user_id = obj.optString("user_id");
        String sign_type = obj.optString("sign_type");
        String signature = obj.optString("signature");
        
        return new PayModel(mer_no, in_source, order_no, subject_name, order_amt, order_ccy, order_time, order_content, notify_url, return_url, user_id,
                sign_type, signature);
    }
    
    /**
     * Key of the most recent ALIPAY_AUTH callback, "" until the first such call.
     */
    private String authKey = "";

    /**
     * Request code that ties the login started by GET_CURRENT_USER to its onActivityResult.
     */
    private static final int LOGIN_FOR_CURRENT_USER = 41;
    /**
     * These two fields hold the single pending GET_CURRENT_USER request while the login screen is
     * open.
     */
    private String currentUserKey;
    private CordovaArgs currentUserArgs;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful login with this request code reruns GET_CURRENT_USER with the saved
        // args and callback. If the key has already been redeemed, retriveCallback returns null
        // and nothing happens. A JSONException from the rerun is sent as an error.
        if (requestCode == LOGIN_FOR_CURRENT_USER && resultCode == Activity.RESULT_OK) {
            CallbackContext callback = retriveCallback(currentUserKey);
            if (callback != null) {
                try {
                    execute("GET_CURRENT_USER", currentUserArgs, callback);
                } catch (JSONException e) {
                    callback.error(e.getMessage());
                }
            }
        }
    }
    
    /**
     * 支付宝Auth
     */
    public void authV2(String PID, String APPID, String TARGET_ID, String sign) {
        // The auth string is the parameter list built by OrderInfoUtil2_0, followed by "&" and the
        // caller-supplied sign exactly as given.
        Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(PID, APPID, TARGET_ID);
        String info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);
        
        final String authInfo = info + "&" + sign;
        // A snapshot of authKey, so that a later ALIPAY_AUTH that changes the field cannot
        // redirect this result.
        final String key = authKey;
        // AuthTask.authV2 blocks until the user finishes, so it runs on a new thread. The result
        // map and the key travel to mHandler inside a Message.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(cordova.getActivity());
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                // The key travels in the message's data bundle while the result map rides in obj;
                // the handler reads both.
                msg.getData().putString("authKey", key);
                mHandler.sendMessage(msg);
            }
        };
        
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
    
    /**
     * 支付宝接口回调
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the looper of the thread that created the plugin, because the handler is built
        // with no looper argument; only SDK_AUTH_FLAG is handled.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    // the key of the callback that this request saved
                    String authKey = msg.getData().getString("authKey", "");
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Success needs resultStatus "9000" and result code "200" together, and then
                    // the auth code is sent. Otherwise an empty string is sent; both go through
                    // success, so JS has to check for an empty value.
                    String resultStatus = authResult.getResultStatus();
                    
                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // An empty key means there is no saved context to answer.
                        if (!authKey.isEmpty()) {
                            CallbackContext callbackcontext = retriveCallback(authKey);
                            if (callbackcontext != null)
                                callbackcontext.success(authResult.getAuthCode());
                        }
                    } else {
                        // 其他状态值则为授权失败
                        if (!authKey.isEmpty()) {
                            CallbackContext callbackcontext = retriveCallback(authKey);
                            callbackcontext.success("");
                        }
                    }
                }
                    break;
                default:
                    break;
            }
        }
    };
}
