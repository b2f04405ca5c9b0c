/*
 * Runs each account request end to end against the test server. Results are checked through the
 * logged callback text, the shared preferences, the active account in the accounts database and
 * the last request the server recorded on a path. A test that needs a ticket logs in itself. SMS
 * codes are fetched from the server's accounts just before the call that uses them, and wrong()
 * gives a failing code whatever code was issued.
 */
package com.zalneno.smw.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.IdcardModel;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Base64;
import java.util.HashMap;

/** Account jobs: UserProxy → UserAgent → BaseAgent → the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class UserProxyAccountTest extends NetTestSupport {

    /**
     * These callbacks take a String on failure, so the server's message text, not a number,
     * appears after "fail:".
     */
    private UserProxy.UserModifyPswCallback pswCb() {
        return new UserProxy.UserModifyPswCallback() {
            public void onSuccess() { log.add("ok"); }
            public void onFailed(String code) { log.add("fail:" + code); }
        };
    }

    /**
     * onSuccess carries a boolean: false when the code was rejected and true when the number was
     * bound, as the phone test shows.
     */
    private UserProxy.BindPhoneNumCallback bindCb() {
        return new UserProxy.BindPhoneNumCallback() {
            public void onSuccess(boolean b) { log.add("ok:" + b); }
            public void onFailed(String code) { log.add("fail:" + code); }
        };
    }

    @Test
    public void logInStoresTicketAndSavesProfileAsActiveAccountLogOutCancelsIt() throws Exception {
        String ticket = logInTicket("zhangsan", "Abc12345");
        // These two preferences, the ticket and its fetch time, are what AccessTicketProxy later
        // ages and renews.
        assertEquals(ticket, SpUtils.getStringToSp(app, "current_access_ticket"));
        assertTrue(SpUtils.getLongToSp(app, "ticket_get_time") > 0);

        proxy.getUserDetailInfo(ticket, opCb());
        assertEquals("ok", next());
        // The detail request carries the ticket in its current_access_ticket header. server.last
        // returns the most recent request on that path.
        assertEquals(ticket, server.last("CW0134").header("current_access_ticket"));
        // A successful detail fetch writes the profile into the accounts database as the active
        // account, which is what the next asserts read.
        UserModel active = AccountsDbAdapter.getInstance(app).getActiveAccount();
        assertEquals("u1001", active.getmUserid());
        assertEquals("张三", active.getmNickname());
        assertEquals("13800000001", active.getmMobileNum());

        // log-out cancels the ticket at the server
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessTicket", ticket);
        proxy.cancelAccessTicket(params, opCb());
        assertEquals("ok", next());
        // After the cancel, the same ticket gets 900902, the code the other tests also expect for
        // a ticket the server no longer accepts.
        proxy.getUserDetailInfo(ticket, opCb());
        assertEquals("fail:900902", next());
    }

    @Test
    public void logInFailures() throws Exception {
        proxy.vertifyUserLoginInfo("zhangsan", "wrong", "", loginCb());
        assertEquals("fail:001003", next());
        // A refused log-in stores no ticket: the preference still reads empty.
        assertEquals("", SpUtils.getStringToSp(app, "current_access_ticket"));
        // a profile without a nickname is saved but reported as 5555
        proxy.getUserDetailInfo(logInTicket("lisi", "Lisi2017"), opCb());
        assertEquals("fail:5555", next());
        assertEquals("u1002", AccountsDbAdapter.getInstance(app).getActiveAccount().getmUserid());
    }

    @Test
    public void thirdPartyAndWeChatLogIn() throws Exception {
        proxy.vertifyUserThirdLogin("qq-token-1", "qq", "qq-openid-1", "320582", loginCb());
        // Third-party tickets start with "T" like the others. Only the prefix is compared, because
        // the rest is issued by the server.
        assertTrue(next().startsWith("ok:T"));
        // The third-party request sends the AppConfig app key as its channelid form field.
        assertEquals(AppConfig.appkey, server.last("CW6033").form().get("channelid"));

        proxy.vertifyWeiXinLogin("wx-token-1", "wx-openid-1", "320582", loginCb());
        assertTrue(next().startsWith("ok:T"));
        // an unbound WeChat id is bound to a phone through an SMS code, then logs in
        proxy.vertifyWeiXinLogin("wx-token-2", "wx-openid-2", "320582", loginCb());
        assertEquals("fail:001041", next());
        String code = smsCode("13900000009", "01");
        // The binding call repeats the token and openid and adds the phone and its type "01" code.
        // It stores the returned ticket as a log-in does.
        proxy.getWeiXinLoginAccessTicket("wx-token-2", "wx-openid-2", "320582", "13900000009", code, loginCb());
        String ticket = next();
        assertEquals(ticket.substring(3), SpUtils.getStringToSp(app, "current_access_ticket"));
        // Once the openid is bound, the same call that failed before now logs in.
        proxy.vertifyWeiXinLogin("wx-token-2", "wx-openid-2", "320582", loginCb());
        assertTrue(next().startsWith("ok:T"));
    }

    @Test
    public void registerThenLogIn() throws Exception {
        // The new user id arrives as an Object and is logged as its text.
        UserProxy.VertifyRegistCallback cb = new UserProxy.VertifyRegistCallback() {
            public void onSuccess(Object id) { log.add("ok:" + id); }
            public void onFailed(String code) { log.add("fail:" + code); }
        };
        String code = smsCode("13900000001", "01");
        // The Base64 photo given here is what the avatar URL serves after the log-in below.
        proxy.UserRegist("wangwu", "Ww123456", "2", "13900000001", "320582", code, "王五", "cGhvdG8=", cb);
        assertEquals("ok:u2001", next());
        proxy.getUserDetailInfo(logInTicket("wangwu", "Ww123456"), opCb());
        assertEquals("ok", next());
        assertEquals("system/avatar/u2001.jpg", AccountsDbAdapter.getInstance(app).getActiveAccount().getmHeaderPhotoUrl());
        assertEquals("photo", new String(photo(AccountsDbAdapter.getInstance(app).getActiveAccount())));
        // The same user name with another phone, the used code and no photo is refused, and the
        // refusal code reaches the callback as text.
        proxy.UserRegist("wangwu", "Ww123456", "2", "13900000002", "320582", code, "王五", null, cb);
        assertEquals("fail:001011", next());
    }

    @Test
    public void changePasswordByCodeThenByOldPassword() throws Exception {
        String code = smsCode("13800000001", "02");
        proxy.userModifyPassWord("13800000001", wrong(code), "New12345", pswCb());
        // A wrong code is reported with the server's message text, because onFailed of this
        // callback takes a String.
        assertEquals("fail:验证码错误", next());
        proxy.userModifyPassWord("13800000001", code, "New12345", pswCb());
        assertEquals("ok", next());
        // The new password works at once. Logging in with it gives the ticket that the next calls
        // need.
        String ticket = logInTicket("zhangsan", "New12345");

        proxy.verifyPassword("Abc12345", ticket, loginCb());
        // verifyPassword reports a mismatch as -1 through the log-in callback, so the old password
        // is no longer accepted.
        assertEquals("fail:-1", next());
        // After this change, verifyPassword accepts the third password and passes an empty string
        // to onSuccess, which is why the log reads "ok:".
        proxy.resetLoginPassword("New12345", "Third123", "2", ticket, pswCb());
        assertEquals("ok", next());
        proxy.verifyPassword("Third123", ticket, loginCb());
        assertEquals("ok:", next());
    }

    @Test
    public void phoneCheckAndSmsCodes() throws Exception {
        UserProxy.VertifyPhoneNumCallback exists = new UserProxy.VertifyPhoneNumCallback() {
            public void onSuccess(boolean b) { log.add("ok:" + b); }
            public void onFailed(int code) { log.add("fail:" + code); }
        };
        // true: the number is free
        proxy.vertifyPhoneNumExist("13800000001", exists);
        // The seeded account's mobile, seen in the profile asserts above, gives false. An unused
        // number gives true.
        assertEquals("ok:false", next());
        proxy.vertifyPhoneNumExist("13900000000", exists);
        assertEquals("ok:true", next());

        String code = smsCode("13800000001", "10");
        // A wrong code is not an error: the check succeeds with false, so callers must read the
        // boolean and not rely on onSuccess alone.
        proxy.vertifyCaptchaCode("13800000001", "10", wrong(code), checkCb());
        assertEquals("ok:false", next());
        proxy.vertifyCaptchaCode("13800000001", "10", code, checkCb());
        assertEquals("ok:true", next());
        // the server's refusal reaches the caller as its code, and the daily limit as 500501
        proxy.getCaptcha("12345", "10", captchaCb());
        assertEquals("fail:1026", next());
        // One code for this number was already asked for above, so the loop from 1 to 4 makes five
        // requests in all. The sixth request, below, is the one refused with 500501.
        for (int i = 1; i < 5; i++) smsCode("13800000001", "10");
        proxy.getCaptcha("13800000001", "10", captchaCb());
        assertEquals("fail:500501", next());
    }

    @Test
    public void readAndChangeProfile() throws Exception {
        String ticket = logInTicket("zhangsan", "Abc12345");
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickname", "小张");
        params.put("address", "沙洲路8号");
        // Only nickname and address are sent, keyed by the field names the server reads.
        proxy.changeUserInfo(params, opCb(), ticket);
        assertEquals("ok", next());
        proxy.updatePhotoByBase64(null, "iVBORw0KGgo=", opCb(), ticket);
        assertEquals("ok", next());
        proxy.updatePhotoByBase64(null, "", opCb(), ticket);
        assertEquals("fail:702", next());
        // a change the server refuses (an out-of-date ticket) fails with its code
        proxy.changeUserInfo(params, opCb(), "Tgone");
        assertEquals("fail:900902", next());
        proxy.updatePhotoByBase64(null, "iVBORw0KGgo=", opCb(), "Tgone");
        assertEquals("fail:900902", next());

        // The asserts below read the database after this fetch, which brings back the changed
        // profile from the server.
        proxy.getUserDetailInfo(ticket, opCb());
        assertEquals("ok", next());
        UserModel active = AccountsDbAdapter.getInstance(app).getActiveAccount();
        assertEquals("小张", active.getmNickname());
        assertEquals("沙洲路8号", active.getAddress());
        // The photo URL stays a relative path. photo() resolves it and compares the bytes served
        // with the Base64 that was uploaded.
        assertEquals("system/avatar/u1001.jpg", active.getmHeaderPhotoUrl());
        assertArrayEquals(Base64.getDecoder().decode("iVBORw0KGgo="), photo(active));
    }

    /** The image at the URL the 我 page loads for the user's head photo, which ends with the profile's headphotourl. */
    private static byte[] photo(UserModel user) throws Exception {
        // Built from the avatar base, the user id and ".jpg". For u1001 the URL must end with
        // "/system/avatar/u1001.jpg", so the profile's path and this URL name the same file before
        // the whole body is read.
        String url = ServerConfig.getAvatarUrl() + user.getmUserid() + ".jpg";
        assertTrue(url.endsWith("/" + user.getmHeaderPhotoUrl()));
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void realNameAndGuiYangIdCheck() throws Exception {
        proxy.guiYangVerifyIdcard("赵六", "520103198805053453", "520100", "13800000001", loginCb());
        // Both ID checks return IdcardModel JSON after "ok:", and only its status is compared. The
        // same ID number with another name gives "3" instead of "1".
        assertEquals("1", new Gson().fromJson(next().substring(3), IdcardModel.class).status);
        proxy.verifyIdcard("钱八", "520103198805053453", "520100", loginCb());
        assertEquals("3", new Gson().fromJson(next().substring(3), IdcardModel.class).status);

        String ticket = logInTicket("zhangsan", "Abc12345");
        // This fetch makes the seeded profile the active account, whose level is read after the
        // check.
        proxy.getUserDetailInfo(ticket, opCb());
        next();
        proxy.verifyRealName(null, null, "cGhvdG8=", "520100", "52010219900101123x", "李四", ticket, loginCb());
        assertEquals("fail:001035", next());
        // The second call uses the name and number pair that the GuiYang check above accepted.
        proxy.verifyRealName(null, null, "cGhvdG8=", "520100", "520103198805053453", "赵六", ticket, loginCb());
        assertEquals("ok:", next());
        // The passed check raises the stored level to "0201" with no further detail fetch in
        // between.
        assertEquals("0201", AccountsDbAdapter.getInstance(app).getActiveAccount().getmLevel());
        // The photo is sent as the HEADPHOTO form field of the CW0137 request, unchanged.
        assertEquals("cGhvdG8=", server.last("CW0137").form().get("HEADPHOTO"));
    }

    @Test
    public void bindAndChangePhone() throws Exception {
        // Only the log-in's stored ticket matters here, because updatePhoneNum takes no ticket
        // argument.
        logInTicket("zhangsan", "Abc12345");
        String code = smsCode("13900000002", "06");
        // The two-argument form binds a number with a type "06" code alone. The four-argument form
        // below also takes the password and uses a type "05" code.
        proxy.updatePhoneNum("13900000002", wrong(code), bindCb());
        assertEquals("ok:false", next());
        proxy.updatePhoneNum("13900000002", code, bindCb());
        assertEquals("ok:true", next());

        code = smsCode("13900000003", "05");
        proxy.updatePhoneNum("13900000003", code, "wrong", bindCb());
        assertEquals("fail:密码错误", next());
        proxy.updatePhoneNum("13900000003", code, "Abc12345", bindCb());
        assertEquals("ok:true", next());
        // After the change, the new number works as a log-in name with the unchanged password.
        assertTrue(logInTicket("13900000003", "Abc12345").startsWith("T"));
    }
}
