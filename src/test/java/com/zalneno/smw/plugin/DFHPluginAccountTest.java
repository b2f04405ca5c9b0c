/*
 * Drives the plugin's account actions through the web page that PluginPageSupport opens before
 * each test. A test sends an action with exec, call or request. If the action starts a screen
 * (log-in, grant or real-name), the test builds that activity from the captured Intent, fills in
 * and clicks its views, then reads the pending callback with answer(id). The ticket and the time
 * it was fetched are kept in shared preferences, so tests rewrite them to force a renewal or a
 * fresh log-in. Encrypted answers are decrypted with the key held by Algorithm3DES before their
 * JSON is compared.
 */
package com.zalneno.smw.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;

import com.z012.zjg.R;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.ui.activity.AuthorizationActivity;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.RealnameActivity;
import com.zalneno.smw.utils.Algorithm3DES;
import com.zalneno.smw.utils.SpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/** The page's account actions: log-in, ticket, user data, third-party grants, real name. */
@RunWith(RobolectricTestRunner.class)
public class DFHPluginAccountTest extends PluginPageSupport {

    /**
     * Reads the ticket the app stored, so assertions compare against whatever the server issued
     * rather than a fixed value.
     */
    private String ticket() {
        return SpUtils.getStringToSp(app, "current_access_ticket");
    }

    /** The plain text of the 3DES the page got. */
    private static String decrypt(String answer) throws Exception {
        // The cipher key is a private static field, which is why reflection is used and
        // f.get(null) needs no instance. The cast assumes the field holds a SecretKey.
        java.lang.reflect.Field f = Algorithm3DES.class.getDeclaredField("key");
        f.setAccessible(true);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, (SecretKey) f.get(null));
        // substring(3) drops the "OK " status prefix that answer() adds, leaving only the Base64
        // text. For example, "OK abc=" becomes "abc=" before it is decoded and decrypted.
        return new String(cipher.doFinal(Base64.decode(answer.substring(3), Base64.NO_WRAP)), "UTF-8");
    }

    /** Goes through the GuiYang steps the page opened: the form, then the SMS code the server sent. */
    private RealnameActivity realName(Intent steps, String name, String tel) throws Exception {
        // The Intent is the one REAL_NAME started, so the activity sees exactly the extras the
        // plugin put on it.
        RealnameActivity realname = start(RealnameActivity.class, steps);
        ((EditText) realname.findViewById(R.id.guiyang_real_name_nametv)).setText(name);
        ((EditText) realname.findViewById(R.id.guiyang_real_name_teltv)).setText(tel);
        ((EditText) realname.findViewById(R.id.guiyang_real_name_shenfezhengtv)).setText("520102199203150019");
        // Submitting the form makes the app ask the server for an SMS code, which the test server
        // records per phone number. The wait therefore polls accounts.smsCode(tel) rather than
        // idling once.
        realname.findViewById(R.id.guiyang_real_name_btn).performClick();
        waitUntil(() -> accounts.smsCode(tel) != null);
        String code = accounts.smsCode(tel);
        // The code is typed into six separate EditText cells, one character each: for a code
        // "123456", cell 0 gets "1" and cell 5 gets "6". A code shorter than six characters would
        // make substring throw.
        ViewGroup cells = realname.findViewById(R.id.yanzhengma_editcode);
        for (int i = 0; i < 6; i++) {
            ((EditText) cells.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // Returns without waiting for the outcome, so callers check it through answer() and
        // isFinishing().
        realname.findViewById(R.id.yanzhengma_submit).performClick();
        return realname;
    }

    /**
     * LOGIN opens LoginActivity and leaves the callback pending, so the short poll answer(id, 20)
     * returns "none". Only after the log-in on that screen does the same callback id receive "OK "
     * plus the stored ticket.
     */
    @Test
    public void loginIsAnsweredWithTheTicketOnceLoggedIn() throws Exception {
        String id = exec("LOGIN", "[]");
        idle();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("none", answer(id, 20));
        logInOnScreen(login, "zhangsan", "Abc12345");
        assertEquals("OK " + ticket(), answer(id));
    }

    @Test
    public void accessTokenIsKeptRenewedOrAskedForByLoggingInAgain() throws Exception {
        // Before any log-in, ACCESSTOKEN is answered at once with an error and opens no screen.
        assertEquals("ERROR Not logined!", call("ACCESSTOKEN", "[]"));
        logIn("zhangsan", "Abc12345");
        String first = ticket();
        assertEquals("OK " + first, call("ACCESSTOKEN", "[]"));

        // Moving the fetch time back 3600000 ms (one hour) makes the stored ticket count as old.
        // The next ACCESSTOKEN therefore goes to the server, which is why request is used, returns
        // a different ticket and also stores it.
        SpUtils.putValueToSp(app, "ticket_get_time", System.currentTimeMillis() - 3600000L);
        String renewed = request("ACCESSTOKEN", "[]").substring(3);
        assertNotEquals(first, renewed);
        assertEquals(ticket(), renewed);

        // the server forgot the ticket and no saved password may be used: the log-in page
        HashMap<String, Object> cancel = new HashMap<>();
        cancel.put("accessTicket", renewed);
        final boolean[] done = {false};
        // Cancels the renewed ticket directly on the server. Both callbacks set done because only
        // the ordering matters here, not the outcome.
        UserProxy.getInstance(app).cancelAccessTicket(cancel, new UserProxy.UserOperationCallback() {
            public void onSuccess() { done[0] = true; }
            public void onFailed(int code) { done[0] = true; }
        });
        waitUntil(() -> done[0]);
        // Ages the now-cancelled ticket again, so the next ACCESSTOKEN must contact the server
        // with it.
        SpUtils.putValueToSp(app, "ticket_get_time", System.currentTimeMillis() - 3600000L);
        SpUtils.putValueToSp(app, "user_info03", 0);
        String id = exec("ACCESSTOKEN", "[]");
        // The server round trip finishes off the main looper, so the test polls for the started
        // activity instead of idling once.
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent login = nextStarted();
        // A failed renewal clears the active account before the log-in screen opens.
        assertNull(AccountsDbAdapter.getInstance(app).getActiveAccount());
        // The log-in Intent carries TOKEN_CALLBACK_KEY, and after the log-in the waiting
        // ACCESSTOKEN call is answered with the new ticket.
        assertTrue(login.hasExtra(DFHPlugin.TOKEN_CALLBACK_KEY));
        logInOnScreen(login, "zhangsan", "Abc12345");
        assertEquals("OK " + ticket(), answer(id));
    }

    @Test
    public void userDataPlainOrIn3DesAskingForLogInWhenWanted() throws Exception {
        // Without a log-in, USERINFO still answers OK with a guest object: it has no userid, and
        // generalversion is "1".
        JSONObject guest = new JSONObject(call("USERINFO", "[]").substring(3));
        assertFalse(guest.has("userid"));
        assertEquals("1", guest.getString("generalversion"));
        assertFalse(new JSONObject(call("ALL_INFO", "[]").substring(3)).getBoolean("logined"));
        // With isLogin "0" and nobody logged in, DESUSERINFO fails at once. With isLogin "1" it
        // opens LoginActivity marked with USER_INFO_CALLBACK_KEY and answers only after the
        // log-in.
        assertEquals("ERROR Not logined!", call("DESUSERINFO", arg("isLogin", "0")));

        String id = exec("DESUSERINFO", arg("isLogin", "1"));
        idle();
        Intent login = nextStarted();
        assertTrue(login.hasExtra(DFHPlugin.USER_INFO_CALLBACK_KEY));
        logInOnScreen(login, "zhangsan", "Abc12345");
        // The answer delivered after the log-in is encrypted, and decrypt turns it back into the
        // user's JSON.
        JSONObject des = new JSONObject(decrypt(answer(id)));
        assertEquals("u1001", des.getString("userid"));
        assertEquals("13800000001", des.getString("mobilenum"));

        JSONObject user = new JSONObject(call("USERINFO", "[]").substring(3));
        assertEquals("u1001", user.getString("userid"));
        assertEquals("张三", user.getString("nickname"));
        JSONObject all = new JSONObject(call("ALL_INFO", "[]").substring(3));
        assertTrue(all.getBoolean("logined"));
        assertEquals(ticket(), all.getString("accessTicket"));
        assertEquals("320582", all.getString("siteid"));
        assertEquals("2.0", all.getString("version"));
        // Once logged in, a DESUSERINFO with isLogin "0" decrypts to the same JSON as the answer
        // delivered through the log-in screen.
        assertEquals(new JSONObject(decrypt(call("DESUSERINFO", arg("isLogin", "0")))).toString(), des.toString());
    }

    @Test
    public void loginByAccessTicketTakesTheServersUser() throws Exception {
        // An empty ticket is refused without a server call. An unknown ticket goes to the server
        // and comes back as an error whose message starts with the log-in failure prefix.
        assertEquals("ERROR 没有拿到对应票据", call("LOGIN_BY_ACCESSTICKET", arg("accessTicket", "")));
        assertTrue(request("LOGIN_BY_ACCESSTICKET", arg("accessTicket", "Tunknown")).startsWith("ERROR 登录失败："));

        final String[] t = {null};
        // Gets a valid ticket straight from the server. onFailed writes its code into the same
        // slot, so the wait ends either way and a failure would surface in the later asserts.
        UserProxy.getInstance(app).vertifyUserLoginInfo("zhangsan", "Abc12345", "", new UserProxy.VertifyLoginCallback() {
            public void onSuccess(String ticket) { t[0] = ticket; }
            public void onFailed(String code) { t[0] = code; }
        });
        waitUntil(() -> t[0] != null);
        // With the stored ticket removed, the next assert proves that LOGIN_BY_ACCESSTICKET itself
        // writes the ticket it was given.
        SpUtils.remove(app, "current_access_ticket");
        // the page's answer comes from the server, not the INVALID_ACTION of execute's false
        assertEquals("OK 登录成功", request("LOGIN_BY_ACCESSTICKET", arg("accessTicket", t[0])));
        assertEquals(t[0], ticket());
        assertEquals("u1001", AccountsDbAdapter.getInstance(app).getActiveAccount().getmUserid());
        // The log-in is also announced by a broadcast, which must be the first one sent in this
        // test.
        assertEquals("login_success_broadcast", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void currentUserChecksTheAppKeyAndTheUsersGrant() throws Exception {
        // With nobody logged in, GET_CURRENT_USER opens LoginActivity and passes the appkey along
        // as an extra.
        String id = exec("GET_CURRENT_USER", arg("appkey", "bus-app-key", "level", "0"));
        idle();
        Intent login = nextStarted();
        assertEquals("bus-app-key", login.getStringExtra(DFHPlugin.EX_USERINFO_APP_KEY));
        logInOnScreen(login, "zhangsan", "Abc12345");
        // logged in, the call runs again: level 0 is answered at once, without a grant
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
        // Level 0 decrypts to nothing but the userid.
        assertEquals("{\"userid\":\"u1001\"}", decrypt(answer(id)));
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // An unknown appkey and a level the key may not have are refused with different codes,
        // while level 0 for the same key is still answered.
        assertEquals("ERROR 404", request("GET_CURRENT_USER", arg("appkey", "no-such-key", "level", "0")));
        assertEquals("ERROR 700", request("GET_CURRENT_USER", arg("appkey", "health-app-key", "level", "1")));
        assertEquals("{\"userid\":\"u1001\"}", decrypt(request("GET_CURRENT_USER", arg("appkey", "health-app-key", "level", "0"))));

        // Level 2 opens AuthorizationActivity, which carries the app name the server holds for the
        // key rather than the key itself.
        id = exec("GET_CURRENT_USER", arg("appkey", "health-app-key", "level", "2"));
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent grant = nextStarted();
        assertEquals(AuthorizationActivity.class.getName(), grant.getComponent().getClassName());
        assertEquals("healthbook", grant.getStringExtra(DFHPlugin.EX_USERINFO_APPNAME_KEY));
        AuthorizationActivity screen = start(AuthorizationActivity.class, grant);
        // Granting posts to a path made of the app name and the level, and answers the pending
        // call with the richer user data.
        screen.findViewById(R.id.authorization_grant).performClick();
        JSONObject data = new JSONObject(decrypt(answer(id)));
        assertEquals("张三", data.getString("nickname"));
        assertEquals("13800000001", data.getString("mobilenum"));
        assertEquals("POST", server.last("grantprv/healthbook/2").method);
        // granted now: answered without asking
        assertTrue(decrypt(request("GET_CURRENT_USER", arg("appkey", "health-app-key", "level", "2"))).contains("13800000001"));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void realNameAnswersNoUserVerifiedOrOpensTheRealNameSteps() throws Exception {
        // For nobody logged in and for the second user, REAL_NAME answers at once, with different
        // codes. For the third user it opens RealnameActivity and holds its answer.
        assertEquals("OK 555555", call("REAL_NAME", "[]"));
        logIn("lisi", "Lisi2017");
        assertEquals("OK 666666", call("REAL_NAME", "[]"));

        logIn("zhangsan", "Abc12345");
        String id = exec("REAL_NAME", "[]");
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent steps = nextStarted();
        assertEquals(RealnameActivity.class.getName(), steps.getComponent().getClassName());
        assertEquals("none", answer(id, 20));

        // the GuiYang steps: the form, the SMS code, the server's identity check and real name
        SpUtils.putValueToSp(app, "selected_city_code", "520100");
        RealnameActivity realname = realName(steps, "孙八", "13900000009");
        // Completed steps answer "OK 000000", close the activity and store the entered identity
        // number on the active account.
        assertEquals("OK 000000", answer(id));
        assertTrue(realname.isFinishing());
        assertEquals("520102199203150019", AccountsDbAdapter.getInstance(app).getActiveAccount().getmIdCardCode());

        // leaving the form answers 999999
        id = exec("REAL_NAME", "[]");
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        idle();
        // The back image ends the steps without submitting anything.
        start(RealnameActivity.class, nextStarted()).findViewById(R.id.guiyang_real_name_backimage).performClick();
        assertEquals("OK 999999", answer(id));

        // an identity the check refuses: "下次再说" answers 999999 and closes the steps
        id = exec("REAL_NAME", "[]");
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        idle();
        realname = realName(nextStarted(), "周九", "13900000008");
        // The refusal dialog appears only after a server round trip. The test therefore polls
        // until a showing AlertDialog has the expected negative-button text, then clicks that
        // button.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && "下次再说".equals(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("OK 999999", answer(id));
        assertTrue(realname.isFinishing());
    }
}
