/*
 * Walks the ZJG build's citizen-card flows on the local test server. It binds a card to a
 * logged-in account from the Me page, with the agreement and SMS-code checks in order, and fails
 * at server steps one by one. It also registers a new account with a card from the log-in page and
 * then logs in with it. On the first page the card number is entered, and BindShiminKaFragment
 * follows once the server answers; the code the server sent is read back from the fake accounts
 * store. Tests that switch the static AppConfig.CURRENT_CITY restore DEFAULT in finally, so the
 * ZJG flow does not leak into later tests.
 */
package com.zalneno.smw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.z012.zjg.R;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.activity.RegistTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The ZJG build's citizen card: bound to the account from the Me page, or a new account registered with it. */
@RunWith(RobolectricTestRunner.class)
public class BindShiminKaFragmentTest extends UiTestSupport {

    private static void type(FragmentActivity host, int id, String text) {
        ((EditText) host.findViewById(id)).setText(text);
    }

    /**
     * Runs pending main-looper work first, so a fragment transaction just committed is visible to
     * findFragmentById.
     */
    private static Fragment shown(FragmentActivity host, int container) {
        idle();
        return host.getSupportFragmentManager().findFragmentById(container);
    }

    /** Gives the card number on the card page and waits for the card step. */
    private static View card(FragmentActivity host, int container, String number) throws Exception {
        type(host, R.id.plain_input1, number);
        click(host, R.id.plain_submit);
        waitUntil(() -> shown(host, container) instanceof BindShiminKaFragment);
        return shown(host, container).getView();
    }

    /** Scrolls the button into sight as a user would: it must then lie within the host's container. */
    private static void reach(FragmentActivity host, int container, int id) {
        View button = host.findViewById(id);
        // Asks the scrolling parents to bring the whole button into view at once (true means
        // immediate, not animated).
        button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
        Rect box = new Rect();
        host.findViewById(container).getGlobalVisibleRect(box);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The button's top and bottom must fall within the container's visible box; for example,
        // with a box from 100 to 900, a 60-high button at 880 fails because 880 + 60 = 940 > 900.
        assertTrue("out of reach", at[1] >= box.top && at[1] + button.getHeight() <= box.bottom);
    }

    /** Opens the registration with the log-in page's link. */
    private static RegistTypeActivity registration(LoginActivity login) {
        // The log-in page's note link starts the registration, and the intent it started is used
        // to build that activity.
        click(login, R.id.plain_note);
        return Robolectric.buildActivity(RegistTypeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void bindsTheCardFromTheMePageAfterCodeCheckAndAgreement() throws Exception {
        // The static city setting selects the ZJG real-name link on the Me page.
        AppConfig.CURRENT_CITY = AppConfig.CITYLIST.ZHANGJIAGANG;
        try {
            logInOnScreen(null, "zhangsan", "Abc12345");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.toPage(4);
            waitUntil(() -> main.findViewById(R.id.tvToVertifyRealName) != null && main.findViewById(R.id.tvToVertifyRealName).isShown());
            click(main, R.id.tvToVertifyRealName);
            assertEquals("张家港实名认证", text(main.getWindow().getDecorView(), R.id.plain_title));
            // An unknown card number makes the query fail, and the toast carries the server's
            // error code.
            type(main, R.id.plain_input1, "999");
            click(main, R.id.plain_submit);
            waitToast("市民卡查询失败：001032");

            View root = card(main, R.id.fragment_container, "3205820001");
            assertEquals("绑定市民卡", text(root, R.id.zhangjiagang_base_title_tv));
            assertEquals("王五", text(root, R.id.bind_chiukaren_shiminka_etv));
            assertEquals("139****0011", text(root, R.id.bind_tel_shiminka_etv));
            click(main, R.id.bind_huoqu_yanzhengma_btn);
            waitToast("发送验证码成功");
            // The send button stays disabled after a send, so the code can't be requested again at
            // once.
            assertFalse(root.findViewById(R.id.bind_huoqu_yanzhengma_btn).isEnabled());
            String code = accounts.smsCode("13900000011");

            // A five-digit code. The bind must first stop at the unticked agreement, then at the
            // code's length, then at a wrong value.
            type(main, R.id.bind_yanzhengma_shiminka_etv, "12345");
            // Checks that the bind button can be scrolled into the fragment container before it is
            // tapped.
            reach(main, R.id.fragment_container, R.id.bind_shiminka_btn);
            click(main, R.id.bind_shiminka_btn);
            waitToast("请查看用户协议");
            click(main, R.id.bind_checkbox);
            click(main, R.id.bind_shiminka_btn);
            waitToast("请检查验证码");
            // Picks a six-digit code that surely differs from the one sent.
            type(main, R.id.bind_yanzhengma_shiminka_etv, "000000".equals(code) ? "111111" : "000000");
            click(main, R.id.bind_shiminka_btn);
            waitToast("验证码不可用");

            type(main, R.id.bind_yanzhengma_shiminka_etv, code);
            click(main, R.id.bind_shiminka_btn);
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "恭喜！绑定市民卡成功！".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
            AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
            // Confirming the success dialog closes the card pages and returns to the Me page.
            done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // back on the Me page, which shows the user as verified
            assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
            assertTrue(main.findViewById(R.id.ivVertifyStatus).isShown());
            assertFalse(main.findViewById(R.id.tvToVertifyRealName).isShown());
        } finally {
            AppConfig.CURRENT_CITY = AppConfig.CITYLIST.DEFAULT;
        }
    }

    /** From the Me page to the card step, with the code sent to the card's mobile typed and the agreement ticked. */
    private void ready(MainActivity main, String number, String mobile) throws Exception {
        waitUntil(() -> main.findViewById(R.id.tvToVertifyRealName) != null && main.findViewById(R.id.tvToVertifyRealName).isShown());
        click(main, R.id.tvToVertifyRealName);
        card(main, R.id.fragment_container, number);
        click(main, R.id.bind_huoqu_yanzhengma_btn);
        waitToast("发送验证码成功");
        type(main, R.id.bind_yanzhengma_shiminka_etv, accounts.smsCode(mobile));
        click(main, R.id.bind_checkbox);
    }

    @Test
    public void aFailedBindClosesTheProgressAndSaysSo() throws Exception {
        AppConfig.CURRENT_CITY = AppConfig.CITYLIST.ZHANGJIAGANG;
        try {
            logInOnScreen(null, "zhangsan", "Abc12345");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.toPage(4);
            // the card is bound though the user's details can't be fetched afterwards
            server.route("userservice/service/CW0134", ex -> ex.reply(500, "text/plain", "down"));
            ready(main, "3205820001", "13900000011");
            click(main, R.id.bind_shiminka_btn);
            Callable<Boolean> bound = () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "恭喜！绑定市民卡成功！".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            waitUntil(bound);
            assertTrue(bound.call());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // another card: the bind, then the code check, fail for want of the server
            ready(main, "3205820002", "13900000012");
            // Routes added in the loop stay in place for later passes; each pass must end with the
            // failure toast and no dialog left open.
            for (String step : new String[]{"userservice/service/CW0122", "verifyserver/service/CW0306"}) {
                server.route(step, ex -> ex.reply(500, "text/plain", "down"));
                click(main, R.id.bind_shiminka_btn);
                waitToast("请求失败，请稍后再试！");
                // The progress dialog must be closed after the failure, not left over the page.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        } finally {
            AppConfig.CURRENT_CITY = AppConfig.CITYLIST.DEFAULT;
        }
    }

    @Test
    public void registersWithTheCardFromTheLogInPageThenLogsIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.toPage(4);
        // Logged out, the Me page shows the log-in button instead of the real-name link.
        waitUntil(() -> main.findViewById(R.id.btnToLogin) != null && main.findViewById(R.id.btnToLogin).isShown());
        click(main, R.id.btnToLogin);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // the first step's back arrow leaves the registration
        RegistTypeActivity left = registration(login);
        click(left, R.id.plain_back);
        assertTrue(left.isFinishing());
        // A fresh registration is opened, because the first one finished.
        RegistTypeActivity regist = registration(login);
        int container = R.id.regist_type_frame_layout;
        assertEquals("市民卡注册", text(regist.getWindow().getDecorView(), R.id.plain_title));
        type(regist, R.id.plain_input1, "999");
        click(regist, R.id.plain_submit);
        waitToast("市民卡查询失败：001032");

        // the holder's mobile already has an account: no code is sent
        card(regist, container, "3205820003");
        click(regist, R.id.bind_huoqu_yanzhengma_btn);
        waitToast("该手机号码已被注册，请重新输入 ");
        // No code is stored for the registered mobile, so nothing was sent.
        assertEquals(null, accounts.smsCode("13800000001"));
        // The card step's back arrow returns to the card-number page within the same activity.
        click(regist, R.id.zhangjiagang_base_back_iamge);
        assertTrue(shown(regist, container) instanceof ZJGRealNameFragment);

        card(regist, container, "3205820002");
        // In registration the agreement row is hidden and the button moves on to the next step
        // instead of binding.
        assertFalse(regist.findViewById(R.id.bind_shiminka_xieyi_rel).isShown());
        assertEquals("下一步", text(regist.getWindow().getDecorView(), R.id.bind_shiminka_btn));
        click(regist, R.id.bind_huoqu_yanzhengma_btn);
        waitToast("发送验证码成功");
        type(regist, R.id.bind_yanzhengma_shiminka_etv, accounts.smsCode("13900000012"));
        click(regist, R.id.bind_shiminka_btn);
        // The correct code leads to the details page, where the name and password are set.
        waitUntil(() -> shown(regist, container) instanceof ZhangjiaGangWanShanFragment);
        assertEquals("完善信息", text(regist.getWindow().getDecorView(), R.id.plain_title));
        type(regist, R.id.plain_input1, "钱七");
        type(regist, R.id.plain_input2, "Qq123456");
        click(regist, R.id.plain_submit);
        waitToast("注册成功，请登录");
        // Registering finishes the registration activity and leaves the log-in page underneath.
        assertTrue(regist.isFinishing());

        // the card is registered now; the new account logs in
        type(login, R.id.plain_input1, "3205820002");
        type(login, R.id.plain_input2, "Qq123456");
        click(login, R.id.plain_submit);
        // A successful log-in finishes the log-in activity.
        waitUntil(login::isFinishing);
        assertTrue(login.isFinishing());
    }
}
