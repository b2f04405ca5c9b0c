/*
 * UserAgent turns each user-account call (phone checks, login, captcha, profile, favourites, push,
 * permissions) into one outgoing request and hands it to the send helpers inherited from
 * BaseAgent. Each public method first builds a URL in one of three ways: a ServerConfig base
 * getter plus a service code, a two-dimensional ServerConfig table indexed by the current city and
 * environment ordinals, or a fixed address. It then passes that URL, the body params, the caller's
 * AgentCallback, a request-type number and optional header ContentValues to a send method. The
 * constructor stores a UserRestCreator in the inherited mRestCreator field, and its
 * parseResponseStr sends every response through parseDefault whatever type number the request
 * carried.
 */
package com.zalneno.smw.serveragent;

import android.content.ContentValues;
import android.util.Log;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class UserAgent extends BaseAgent {

    /**
     * Request-type numbers passed as the fourth argument of the send calls. Several methods share
     * one number: the district, card, credit and ID-card queries all pass
     * VERTIFY_LOGIN_INFORMATION (4). Because UserRestCreator ignores the type when parsing,
     * sharing a number does not change how a response is parsed here.
     */
    private static final int SMS_INFORMATION = 27;//短息登陆接口
    private static final int GET_CITY_LIST = 10;//获取城市列表
    private static final int GET_APP_LIST = 11;//获取应用列表
    private static final int GET_USER_DETAIL = 12;//获取用户详细信息
    private static final int UPDATE_PHOTO_BY_BASE64 = 13;//修改头像
    private static final int CHANGE_USER_INFO = 14; //修改用户信息
    private static final int VERTIFY_REAL_NAME = 15; // 实名认证 第一步， 验证邦邦账号密码
    private static final int CANCEL_ACCESS_TICKET = 16; //取消登录凭证 （设置登录状态为未登录）
    private static final int UPDATE_PHONENUM = 17; // 修改邦邦账号绑定手机号码
    private static final int BIND_PHONENUM = 18; //绑定手机号码
    private static final int PUBLISH_FEEDBACK = 19; // 反馈
    private static final int GET_COLLECTION_LIST = 21; //获取服务收藏列表
    private static final int COLLECTION_SERVICE = 22; // 收藏服务
    private static final int CANCEL_COLLECTION_SERVICE = 23; //取消收藏
    private static final int UPLOAD_DEVICE_DATA_SERVICE = 24; //设备信息提交服务接口
    private static final int CLEAR_PUSH_CODE_SERVICE = 25; //清除推送码接口
    private static final int GET_PUSH_MESSAGE_SERVICE = 26; //获取推送消息接口
    private static final int GET_PUSH_MESSAGE_SERVICE_LIST = 32; //获取推送消息列表接口
    private static final int USER_REGIST = 8; //用户注册
    private static final int MODIFY_PASSWORD = 9;//修改密码
    private static final int VERTIFY_PHONENUM_EXIST = 1; // 验证手机号码是否存在


    private static final int GET_CAPTCHA_CODE = 2; //获取验证码
    private static final int VERTIFY_CAPTCHA_CODE =3; // 验证验证码
    private static final int VERTIFY_LOGIN_INFORMATION = 4; //验证用户登录信息
    private static final int VERTIFY_THIRD_LOGGING = 5; //验证第三方登录
    private static final int GET_HOME_AD_INFO =6; //更新广告图片
    private static final int GET_BLACK_LIST =28; //获取黑名单

    private static final int CHECK_APP_KEY_SERVICE =29; //检查appkey
    private static final int CHECK_APP_PERMISSION_SERVICE =30; //检查app权限

    private static final int APP_AUTHORIZATION_SERVICE =31;//应用授权

    /**
     * Used only by UploadLocation, the one method that posts a raw JSON string.
     */
    private static final int UPLOAD_LOCATION = 33;



    /**
     * The inherited mRestCreator is replaced with a UserRestCreator, so every agent built this way
     * parses responses with parseDefault.
     */
    public UserAgent() {
        // 更新 RESTful rest creator.
        mRestCreator = new UserRestCreator();
    }

    /**
     * 验证手机号码是否存在
     * @param params
     * @param callback
     */
    public void vertifyPhoneNumExist(HashMap<String,Object> params,AgentCallback callback){
        Log.d("BaseAgent", "Send a request to get profile.");
        // The service code is appended straight onto the base URL with no separator, so any slash
        // between them must come from the string ServerConfig.getUserUrl returns;
        // verifyTelphoneNum builds this same URL.
        String url = ServerConfig.getUserUrl()+ "CW0103";
        // 发送POST请求
        sendPostRequest(url, params, callback, VERTIFY_PHONENUM_EXIST,null);
    }

    /**修改手机号码
     * @param params
     * @param callback
     */
    public void updatePhoneNum(HashMap<String,Object> params,AgentCallback callback,ContentValues headparams){
        Log.d("BaseAgent", "Send a request to get profile.");
        // Unlike vertifyPhoneNumExist, this request carries the caller's header ContentValues in
        // the last argument; the body still goes in params.
        String url = ServerConfig.getUserUrl()+ "CW0104";
        // 发送POST请求
        sendPostRequest(url, params, callback, UPDATE_PHONENUM,headparams);
    }

    /**绑定手机号码
     * @param params
     * @param callback
     * @param headparams
     */
    public void BindPhoneNum(HashMap<String,Object> params,AgentCallback callback,ContentValues headparams){
        Log.d("BaseAgent", "Send a request to get profile.");
        String url = ServerConfig.getUserUrl()+ "CW0135";
        // 发送POST请求
        sendPostRequest(url, params, callback, BIND_PHONENUM,headparams);
    }


    /**
     * 验证用户登录信息
     * @param params
     * @param callback
     */
    public void vertifyUserLoginInfo(HashMap<String,Object> params,AgentCallback callback){
        Log.d("BaseAgent", "vertifyUserLoginInfo.");
        // Login verification uses the SSO base rather than the user base; cancelAccessTicket and
        // vertifyUserThirdLogin build their URLs from the same base.
        String url = ServerConfig.getSSOUrl()+ "CW6030";
        // 发送POST请求
        sendPostRequest(url, params, callback, VERTIFY_LOGIN_INFORMATION,null);
    }


    /**
     * 获取区县统计信息
     * @param params
     * @param callback
     */
    public void grtGuiYangChannelQuTongji(HashMap<String,Object> params,AgentCallback callback){
        Log.d("BaseAgent", "grtGuiYangChannelQuTongji.");
        // The URL is read from a table indexed first by the city enum ordinal and then by the
        // environment enum ordinal. For example, city ordinal 2 and type ordinal 1 read
        // ZHUMINGSHENG_QU_TONGJI[2][1]. Adding a constant to either enum without extending this
        // table raises ArrayIndexOutOfBoundsException here.
        String url = ServerConfig.ZHUMINGSHENG_QU_TONGJI[AppConfig.CURRENT_CITY.ordinal()][ServerConfig.CURRENT_TYPE.ordinal()];
        // 发送POST请求
        sendPostRequest(url, params, callback, VERTIFY_LOGIN_INFORMATION,null);
    }

    /**
     * 获取区县信息
     * @param params
     * @param callback
     */
    public void grtGuiYangChannelQu(HashMap<String,Object> params,AgentCallback callback){
        Log.d("BaseAgent", "grtGuiYangChannelQu.");
        // Same city-by-environment lookup as the statistics request, on the district table.
        String url = ServerConfig.ZHUMINGSHENG_QU_URL[AppConfig.CURRENT_CITY.ordinal()][ServerConfig.CURRENT_TYPE.ordinal()];
        // 发送POST请求
        sendPostRequest(url, params, callback, VERTIFY_LOGIN_INFORMATION,null);
    }


    /**
     * Card-information query; it reads the JIANCHA_SHIMINKA_XINXI table with the same two indexes
     * and sends no headers.
     */
    public void getKahaoXinXi(HashMap<String,Object> params,AgentCallback callback){
        String url = ServerConfig.JIANCHA_SHIMINKA_XINXI[AppConfig.CURRENT_CITY.ordinal()][ServerConfig.CURRENT_TYPE.ordinal()];
        // 发送POST请求
        sendPostRequest(url, params, callback, VERTIFY_LOGIN_INFORMATION,null);
    }

    /**
     * 检查市民卡信息
     * @param params
     * @param callback
     */
    public void jianChaKaHao(HashMap<String,Object> params,AgentCallback callback){
        // Uses a separate table from getKahaoXinXi, so changing one card endpoint does not move
        // the other.
        String url = ServerConfig.JIANCHA_SHIMINKA[AppConfig.CURRENT_CITY.ordinal()][ServerConfig.CURRENT_TYPE.ordinal()];
        // 发送POST请求
        sendPostRequest(url, params, callback, VERTIFY_LOGIN_INFORMATION,null);
    }
    /**
     * 验证用户身份证信息
     * @param params
     * @param callback
     */
    public void verifyIdcard(HashMap<String,Object> params,AgentCallback callback){
        Log.d("BaseAgent", "vertifyIdcard.");
        // The ID-card check builds its URL from the auth service base, so the same code string as
        // the third-party WeChat call reaches a different server.
        String url = ServerConfig.getAuthServiceUrl() + "CW0101";
        // 发送POST请求
        sendPostRequest(url, params, callback, VERTIFY_LOGIN_INFORMATION,null);
    }


    /**
     * 用户查询信用分
     * @param params
     * @param callback
     */
    public void getUserXinyong(HashMap<String,Object> params,AgentCallback callback){
        Log.d("BaseAgent", "getUserXinyong.");
        // Credit-score lookup reads its URL from the city-by-environment table and posts with type
        // 4 and no headers.
        String url = ServerConfig.ZHUMINGSHENG_XINYONG_URL[AppConfig.CURRENT_CITY.ordinal()][ServerConfig.CURRENT_TYPE.ordinal()];
        // 发送POST请求
        sendPostRequest(url, params, callback, VERTIFY_LOGIN_INFORMATION,null);
    }

    /**
     * Submits location to an address fixed in code rather than one read from ServerConfig, so
     * switching CURRENT_TYPE does not change where this request goes; it passes the SMS login type
     * number.
     */
    public void submitLocation(HashMap<String,Object> params,AgentCallback callback){
        Log.d("BaseAgent", "submitLocation.");
        String url = "http://portal.example/naming_commission_medical/service/COM0010";
        // 发送POST请求
        sendPostRequest(url, params, callback, SMS_INFORMATION,null);
    }

    /**
     * 短信登录
     * @param params
     * @param callback
     */
    public void smsLoginInfo(HashMap<String,Object> params,AgentCallback callback){
        Log.d("BaseAgent", "smsLoginInfo.");
        // SMS login goes to the user base, while password login (vertifyUserLoginInfo) goes to the
        // SSO base.
        String url = ServerConfig.getUserUrl()+ "CW0142";
        // 发送POST请求
        sendPostRequest(url, params, callback, SMS_INFORMATION,null);
    }

    /**
     * 验证用户三方登录信息
     * @param params
     * @param callback
     */
    public void vertifyUserThirdLogin(HashMap<String,Object> params,AgentCallback callback){
        String url = ServerConfig.getSSOUrl()+ "CW6033";
        // 发送POST请求
        sendPostRequest(url, params, callback, VERTIFY_THIRD_LOGGING,null);
    }

    /**
     * 微信授权登录
     * @param params
     * @param callback
     */
    public void vertifyWeiXinLogin(HashMap<String,Object> params,AgentCallback callback){
        // Type 0 matches none of the named constants; both WeChat requests pass it.
        String url = ServerConfig.getThirdUrl()+ "CW0101";
        // 发送POST请求
        sendPostRequest(url, params, callback, 0,null);
    }


    /**
     * 获取微信用户信息
     *
     * @param params
     * @param callback
     */

    public void getWeiXinLoginAccessTicket(HashMap<String,Object> params,AgentCallback callback){
        // Uses the same third-party base as vertifyWeiXinLogin and differs only in the service
        // code.
        String url = ServerConfig.getThirdUrl()+ "CW0102";
        // 发送POST请求
        sendPostRequest(url, params, callback, 0,null);
    }
    /**
     * 获取验证码
     * @param params
     * @param callback
     */
    public void getCaptchaCode(HashMap<String,Object> params,AgentCallback callback){
        Log.d("BaseAgent", "Send a request to get profile.");
        // Captcha requests use the verify base; getSMSCode sends the same code string to the user
        // base instead.
        String url = ServerConfig.getVerifyUrl()+ "CW0301";
        // 发送POST请求
        sendPostRequest(url, params, callback, GET_CAPTCHA_CODE,null);
    }

    /**
     * 张家港市民卡注册
     * @param params
     * @param callback
     */
    public void zhangjiaGangShiMinKaZhuCe(HashMap<String,Object> params,AgentCallback callback,ContentValues parms){
        // The third argument is a set of headers, not body fields; it goes into the header slot of
        // sendPostRequest.
        String url = ServerConfig.ZHANGJIAGANG_TIJIAO_SHIMINKA_ZHUCE[AppConfig.CURRENT_CITY.ordinal()][ServerConfig.CURRENT_TYPE.ordinal()];
        // 发送POST请求
        sendPostRequest(url, params, callback, VERTIFY_CAPTCHA_CODE,parms);
    }
    /**
     * 张家港市民卡提交
     * @param params
     * @param callback
     */
    public void tiJiaoZhangJgShiMinK(HashMap<String,Object> params,AgentCallback callback,ContentValues parms){
        Log.d("BaseAgent", "Send a request to get profile.");
        // The URL comes from the ZHANGJIAGANG_TIJIAO_SHIMINKA table, which is separate from the
        // registration table, and the request reuses the captcha-check type number.
        String url = ServerConfig.ZHANGJIAGANG_TIJIAO_SHIMINKA[AppConfig.CURRENT_CITY.ordinal()][ServerConfig.CURRENT_TYPE.ordinal()];
        // 发送POST请求
        sendPostRequest(url, params, callback, VERTIFY_CAPTCHA_CODE,parms);
    }


    /**
     * 验证验证码
     * @param params
     * @param callback
     */
    public void vertifyCaptchaCode(HashMap<String,Object> params,AgentCallback callback){
        Log.d("BaseAgent", "Send a request to get profile.");
        // Captcha check uses the verify base and sends no headers, so it needs no login header
        // values.
        String url = ServerConfig.getVerifyUrl()+ "CW0306";
        // 发送POST请求
        sendPostRequest(url, params, callback, VERTIFY_CAPTCHA_CODE,null);
    }


    /**
     * 实名认证 第一步， 验证邦邦账号密码
     * @param params
     * @param callback
     */
    public void verifyRealName(HashMap<String,Object> params,AgentCallback callback,ContentValues headerparams){
        Log.d("BaseAgent", "verifyRealName.");
        // Real-name verification needs the caller's header values; verifyPassword posts to the
        // same base with the same type number and headers.
        String url = ServerConfig.getUserUrl()+ "CW0137";
        // 发送POST请求
        sendPostRequest(url, params, callback, VERTIFY_REAL_NAME,headerparams);
    }

    /**
     * 输入用户密码
     * @param params
     * @param callback
     * @param headerparams
     */
    public void verifyPassword(HashMap<String,Object> params,AgentCallback callback,ContentValues headerparams){
        Log.d("BaseAgent", "verifyPassword.");
        // Password check shares type 15 (VERTIFY_REAL_NAME) with verifyRealName, differing only in
        // the service code.
        String url = ServerConfig.getUserUrl()+ "CW0107";
        // 发送POST请求
        sendPostRequest(url, params, callback, VERTIFY_REAL_NAME,headerparams);
    }


    /**
     * 验证手机号码
     * @param params
     * @param callback
     */
    public void verifyTelphoneNum(HashMap<String,Object> params,AgentCallback callback){
        Log.d("BaseAgent", "verifyTelphoneNum.");
        // Builds the same URL as vertifyPhoneNumExist but tags the request with VERTIFY_REAL_NAME
        // instead of VERTIFY_PHONENUM_EXIST.
        String url = ServerConfig.getUserUrl()+ "CW0103";
        // 发送POST请求
        sendPostRequest(url, params, callback, VERTIFY_REAL_NAME,null);
    }


    /**
     * 获取短信验证码
     * @param params
     * @param callback
     */
    public void getSMSCode(HashMap<String,Object> params,AgentCallback callback){
        Log.d("BaseAgent", "getSMSCode.");
        // Same code string as getCaptchaCode, but on the user base.
        String url = ServerConfig.getUserUrl()+ "CW0301";
        // 发送POST请求
        sendPostRequest(url, params, callback, VERTIFY_REAL_NAME,null);
    }

    /**
     * 新用户注册
     * @param params
     * @param callback
     */
    public void userRegist(HashMap<String,Object> params,AgentCallback callback){
        LogUtil.logD("BaseAgent", "new user regist ");
        String url = ServerConfig.getUserUrl()+ "CW0132";
        // Registration posts the caller's params with no headers.
        sendPostRequest(url, params, callback, USER_REGIST,null);

    }

    /**
     * Takes no params: the black-list request always posts a null body and null headers.
     */
    public void getBlackList(AgentCallback callback){
        LogUtil.logD("BaseAgent", "Send a request to getBlackList.");
        String url = ServerConfig.getCspServiceUrl()+ "CW0506";
        sendPostRequest(url, null, callback, GET_BLACK_LIST,null);

    }

    public void getCityList(AgentCallback callback){
        LogUtil.logD("BaseAgent", "Send a request to getCityList.");
        String url = ServerConfig.getMobileOperationUrl() + "CW0001";
        // City list goes to the mobile-operation base, with a null body and no headers.
        sendPostRequest(url, null, callback, GET_CITY_LIST,null);
    }
    /**
     * 获取应用列表
     * @param callback
     */
    public void getAppList(AgentCallback callback){
        LogUtil.logD("BaseAgent", "Send a request to getAppList.");
        // The app list comes from a fixed address rather than a ServerConfig base, so it does not
        // change with the configured environment.
        String url = "http://vendor.example/dfhInterfaceTest/service/CW0141";
        sendPostRequest(url, null, callback, GET_APP_LIST,null);
    }

    /**
     * 修改用户密码
     * @param params
     * @param callback
     */
    public void userModifyPassword(HashMap<String,Object> params,AgentCallback callback){
        LogUtil.logD("BaseAgent", "new user regist ");
        // Password change reuses the registration log text but sends a different service code and
        // type number.
        String url = ServerConfig.getUserUrl()+ "CW0105";
        sendPostRequest(url, params, callback, MODIFY_PASSWORD,null);
    }

    /**
     * 获取用户详细信息
     * @param params
     * @param callback
     */
    public void getUserDetailInfo(ContentValues params,AgentCallback callback){
        // The ContentValues named params goes into the header slot and the body is null, so
        // everything it holds is sent as headers.
        String url = ServerConfig.getUserUrl()+ "CW0134";
        sendPostRequest(url, null, callback, GET_USER_DETAIL,params);
    }

    /**
     * 上传头像
     * @param params
     * @param callback
     */
    public void updatePhotoByBase64(HashMap<String,Object> params,AgentCallback callback,ContentValues headerparams){
        // The photo upload sends the caller's params as the body, with the caller's headers.
        String url = ServerConfig.getUserUrl()+ "CW7002";
        sendPostRequest(url, params, callback, UPDATE_PHOTO_BY_BASE64,headerparams);
    }

    /**
     * 修改用户信息
     * @param params
     * @param callback
     */
    public void changeUserInfo(HashMap<String,Object> params,AgentCallback callback,ContentValues headerparams){
        String url = ServerConfig.getUserUrl()+ "CW0111";
        // Profile changes need both body params and header values, as photo upload does.
        sendPostRequest(url, params, callback, CHANGE_USER_INFO,headerparams);
    }



    /**
     * 取消登录凭证（设置登录状态为未登录）
     * @param params
     * @param callback
     */
    public void cancelAccessTicket(HashMap<String,Object> params,AgentCallback callback){
        // Logout clears the ticket through the SSO base and sends no headers, so whatever
        // identifies the ticket must be in params.
        String url = ServerConfig.getSSOUrl()+ "CW6032";
        sendPostRequest(url, params, callback, CANCEL_ACCESS_TICKET,null);
    }


    /**
     * 反馈
     * @param params
     * @param callback
     * @param headparams
     */
    public void publishFeedback(HashMap<String,Object>params,AgentCallback callback,ContentValues headparams){
        // Feedback is the one call in this class built from the complaint base.
        String url = ServerConfig.getComplainUrl()+ "CWN0004";
        sendPostRequest(url, params, callback, PUBLISH_FEEDBACK,headparams);
    }


    //获取收藏列表
    public void getCollectionList(HashMap<String, Object> params, AgentCallback callback,ContentValues headers){
        Log.d("BaseAgent", "getCollectionList.");
        // The four favourites calls all build their URLs from the CSP service base and pass the
        // caller's headers.
        String url = ServerConfig.getCspServiceUrl()+ "CW0603";
        sendPostRequest(url, params, callback, GET_COLLECTION_LIST,headers);
    }

    //收藏服务
    public void collectionService(HashMap<String, Object> params, AgentCallback callback,ContentValues headers){
        Log.d("BaseAgent", "collectionService.");
        String url = ServerConfig.getCspServiceUrl()+ "CW0601";
        // Adds a favourite and tags the request with COLLECTION_SERVICE (22).
        sendPostRequest(url, params, callback,COLLECTION_SERVICE,headers);
    }


    //取消收藏
    public void cancelCollection(HashMap<String, Object> params, AgentCallback callback,ContentValues headers){
        Log.d("BaseAgent", "cancelCollection.");
        String url = ServerConfig.getCspServiceUrl()+ "CW0602";
        // Removes a favourite and tags the request with CANCEL_COLLECTION_SERVICE (23).
        sendPostRequest(url, params, callback,CANCEL_COLLECTION_SERVICE,headers);
    }

    //服务是否被收藏
    public void isServiceCollected(HashMap<String, Object> params, AgentCallback callback,ContentValues headers){
        Log.d("BaseAgent", "isServiceCollected.");
        String url = ServerConfig.getCspServiceUrl()+ "CW0604";
        // The favourite check passes the same type number as cancelCollection; since parsing
        // ignores the type, both responses are parsed the same way.
        sendPostRequest(url, params, callback,CANCEL_COLLECTION_SERVICE,headers);
    }

    //设备信息提交服务接口
    public void uploadDeviceData(HashMap<String, Object> params, AgentCallback callback,ContentValues headers){
        // The four push calls use the push base and differ only in service code and type number.
        String url = ServerConfig.getPushUrl()+ "CW0103";
        sendPostRequest(url, params, callback, UPLOAD_DEVICE_DATA_SERVICE,headers);
    }

    //清除码推接口
    public void clearDeviceCode(HashMap<String, Object> params,AgentCallback callback, ContentValues headers){
        String url = ServerConfig.getPushUrl()+ "CW0104";
        // Clears the push code; the caller's headers are passed through unchanged.
        sendPostRequest(url, params, callback, CLEAR_PUSH_CODE_SERVICE,headers);
    }

    //获取推送消息接口
    public void getPushMessage(HashMap<String, Object> params,AgentCallback callback, ContentValues headers){
        String url = ServerConfig.getPushUrl()+ "CW0105";
        // Fetches a single push message; its type number is also reused by resetLoginPassword.
        sendPostRequest(url, params, callback, GET_PUSH_MESSAGE_SERVICE,headers);
    }

    //获取推送消息列表接口
    public void getPushMessageList(HashMap<String, Object> params,AgentCallback callback, ContentValues headers){
        String url = ServerConfig.getPushUrl()+ "CW0106";
        // Here the type is 32 while the method above uses 26; the last two arguments keep the same
        // order as in the other calls.
        sendPostRequest(url, params, callback,GET_PUSH_MESSAGE_SERVICE_LIST, headers);
    }

    //重置登录密码
    public void resetLoginPassword(HashMap<String, Object> params, AgentCallback callback, ContentValues headers){
        String url = ServerConfig.getUserUrl()+ "CW0108";
        // Password reset posts to the user base but passes the push-message type number.
        sendPostRequest(url, params, callback, GET_PUSH_MESSAGE_SERVICE,headers);
    }

    /** 检查appkey
     */
    public void checkAppKey(String appkey, AgentCallback callback){
        // The appkey is concatenated into the query string as given; for example, "abc" yields the
        // permission base followed by "apps/query?appkey=abc".
        String url = ServerConfig.getPermissionUrl() + "apps/query?appkey="+ appkey;
        // GET request with no params; this overload takes no header argument.
        sendGetRequest(url, null, callback, CHECK_APP_KEY_SERVICE);
    }


    /** 检查权限
     * @param userid
     * @param appname
     * @param level
     */
    public void checkAppPermission(String userid, String appname, String level, AgentCallback callback){
        // The three arguments become path segments in order; userid "u1", appname "a" and level
        // "2" give "users/u1/grantprv/a/2" after the permission base.
        String url = ServerConfig.getPermissionUrl() + "users/"+userid+"/grantprv/"+appname+"/"+level;
        sendGetRequest(url, null, callback, CHECK_APP_PERMISSION_SERVICE);
    }


    /** 邦邦V 应用接入
     * @param userid
     * @param appname
     * @param level
     */
    public void AppAuthorization(String userid, String appname, String level, AgentCallback callback){
        String url = ServerConfig.getPermissionUrl() + "users/"+userid+"/grantprv/"+appname+"/"+level;
        // Builds exactly the same URL as checkAppPermission, but sends it with
        // sendSimplePostRequest instead of a GET, with null body and headers.
        sendSimplePostRequest(url, null, callback, APP_AUTHORIZATION_SERVICE,null );
    }

    /* 位置信息提交
     */
    public void UploadLocation(String bodyjson,AgentCallback callback)
    {
        // Fixed address, independent of the ServerConfig environment settings.
        String url = "http://203.0.113.10/bjappcms/jeeadmin/jeecms/test.do";
        // The body is sent as an already-serialised JSON string, not as a params map, so the
        // caller must build valid JSON.
        sendPostRequestByJson(url, bodyjson, callback, UPLOAD_LOCATION,null );
    }


    /**
     * An inner class rather than a static one, so each instance is tied to the UserAgent that
     * created it in the constructor.
     */
    private class UserRestCreator extends RestCreator {
        protected UserRestCreator() {
            super();
        }
        @Override
        protected JSONObject parseResponseStr(String responseStr,int type) {

            // The type argument is ignored; every response string, whatever request produced it,
            // is handed to parseDefault, and its result is returned unchanged.
            return parseDefault(responseStr);
        }

    }
}
