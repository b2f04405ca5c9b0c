/*
 * Drives the GuiYang build's real-name flow from the Me page. The form enables its button only
 * when filled and with the agreement ticked, then checks phone and ID format locally with toasts
 * before an SMS code is sent. The code page takes one digit per cell, and submitting it runs the
 * code check, the ID check and the final submission on the local server. The test registers itself
 * on the Otto bus around the last submission to catch the String event the flow posts. Each test
 * sets the static AppConfig.CURRENT_CITY to GUIYANG and restores DEFAULT in finally.
 */
package com.zalneno.smw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.squareup.otto.Subscribe;
import com.z012.zjg.R;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.utils.OttoUtil;
import com.zalneno.smw.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The GuiYang real-name steps: the form and its checks, the SMS code, the ID check and submission (as a page asks for them: DFHPluginAccountTest). */
@RunWith(RobolectricTestRunner.class)
public class GuiYangRealNameFragmentTest extends UiTestSupport {

    /**
     * The ID used on the paths that pass the format check; its last digit differs from the one the
     * format check rejects.
     */
    private static final String ID = "520102199203150019";
    /**
     * Collects the events received by on while this test is registered on the bus.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Otto delivers here each String posted while this instance is registered.
     */
    @Subscribe
    public void on(String event) {
        events.add(event);
    }

    private static void fill(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void form(FragmentActivity host, String name, String tel, String id) {
        View root = host.getWindow().getDecorView();
        fill(root, R.id.guiyang_real_name_nametv, name);
        fill(root, R.id.guiyang_real_name_teltv, tel);
        fill(root, R.id.guiyang_real_name_shenfezhengtv, id);
    }

    /** Enters the code in the code page's cells and submits it. */
    private static void code(FragmentActivity host, String code) {
        // Cells past the code's length are cleared; for example, "12345" fills five cells and
        // blanks any after them.
        LinearLayout cells = host.findViewById(R.id.yanzhengma_editcode);
        for (int i = 0; i < cells.getChildCount(); i++) {
            ((EditText) cells.getChildAt(i)).setText(i < code.length() ? code.substring(i, i + 1) : "");
        }
        click(host, R.id.yanzhengma_submit);
    }

    /** From the form to the code page: waits for the code the server sent and returns it. */
    private String next(FragmentActivity host, String phone) throws Exception {
        click(host, R.id.guiyang_real_name_btn);
        waitToast("验证码已发送，请注意查收");
        // The code is read back from the fake accounts store, which holds what the server sent to
        // this phone.
        return accounts.smsCode(phone);
    }

    @Test
    public void checksFormCodeAndIdentityThenSubmitsFromTheMePage() throws Exception {
        AppConfig.CURRENT_CITY = AppConfig.CITYLIST.GUIYANG;
        try {
            checksFormAndCode();
        } finally {
            AppConfig.CURRENT_CITY = AppConfig.CITYLIST.DEFAULT;
        }
    }

    @Test
    public void aFailedSubmissionClosesTheProgressAndSaysSo() throws Exception {
        AppConfig.CURRENT_CITY = AppConfig.CITYLIST.GUIYANG;
        try {
            MainActivity main = openForm();
            form(main, "孙八", "13800000001", ID);
            String sent = next(main, "13800000001");
            // no ticket is kept: the log-in page opens
            SpUtils.remove(app, "current_access_ticket");
            code(main, sent);
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // an aged ticket the server no longer knows, and a saved password that no longer logs in
            SpUtils.putValueToSp(app, "current_access_ticket", "gone");
            // A ticket time of 0 makes the ticket look aged, so the flow tries to renew it with
            // the saved password, which fails too.
            SpUtils.putValueToSp(app, "ticket_get_time", 0L);
            SpUtils.putValueToSp(app, "user_info02", "Old12345");
            // then the ID check, then the code check, fail for want of the server
            for (String step : new String[]{null, "authservice/service/CW0101", "verifyserver/service/CW0306"}) {
                if (step != null) server.route(step, ex -> ex.reply(500, "text/plain", "down"));
                code(main, sent);
                waitToast("提交失败，请稍后重新提交");
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        } finally {
            AppConfig.CURRENT_CITY = AppConfig.CITYLIST.DEFAULT;
        }
    }

    /** From the GuiYang build's Me page, where the logged-in user opens the real-name form. */
    private MainActivity openForm() throws Exception {
        SpUtils.putValueToSp(app, "selected_city_code", "520100");
        logInOnScreen(null, "zhangsan", "Abc12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.toPage(4);
        waitUntil(() -> main.findViewById(R.id.tvToVertifyRealName) != null && main.findViewById(R.id.tvToVertifyRealName).isShown());
        click(main, R.id.tvToVertifyRealName);
        return main;
    }

    private void checksFormAndCode() throws Exception {
        MainActivity main = openForm();
        View button = main.findViewById(R.id.guiyang_real_name_btn);
        // The button stays disabled until the form is filled.
        assertFalse(button.isEnabled());
        // A ten-digit phone enables the button but fails the length check on tap.
        form(main, "孙八", "1380000000", ID);
        assertTrue(button.isEnabled());
        click(main, R.id.guiyang_real_name_btn);
        assertEquals("手机号码应为11位数字", ShadowToast.getTextOfLatestToast());
        // Eleven digits, but with a prefix the phone check refuses.
        form(main, "孙八", "12800000001", ID);
        click(main, R.id.guiyang_real_name_btn);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Only the ID's last character differs from ID, and the format check refuses it.
        form(main, "孙八", "13800000001", "520102199203150018");
        click(main, R.id.guiyang_real_name_btn);
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        form(main, "孙九", "13800000001", ID);
        // Unticking the agreement disables the button; the second click ticks it again.
        click(main, R.id.guiyang_ivAgreement);
        assertFalse(button.isEnabled());
        click(main, R.id.guiyang_ivAgreement);

        String sent = next(main, "13800000001");
        // The code page shows the phone with its middle four digits masked.
        assertEquals("1380****0001", text(main.getWindow().getDecorView(), R.id.yanzhengma_tel));
        code(main, "12345");
        assertEquals("验证码长度不正确", ShadowToast.getTextOfLatestToast());
        // A six-digit code that surely differs from the one sent.
        code(main, "000000".equals(sent) ? "111111" : "000000");
        waitToast("验证码不正确，请重新输入");
        // the name doesn't match the ID: "重新提交" goes back to the form
        code(main, sent);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "重新提交".equals(String.valueOf(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GuiYangRealNameFragment);

        // an ID verified for another account (李四's) is refused
        form(main, "李四", "13800000001", "52010219900101123x");
        code(main, next(main, "13800000001"));
        waitToast("此身份证号已被实名认证过，请选择其他身份证。");
        // The back arrow returns from the code page to the form.
        click(main, R.id.guiyang_real_name_backimage);

        form(main, "孙八", "13800000001", ID);
        sent = next(main, "13800000001");
        // Registered only around the final submission, so only that submission's event is caught.
        OttoUtil.getBusInstance().register(this);
        code(main, sent);
        // Success shows the fragment tagged GuiYangChengGongFragment over the code page.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("GuiYangChengGongFragment") != null);
        OttoUtil.getBusInstance().unregister(this);
        assertEquals("[贵阳认证]", events.toString());
        // The ID goes to CW0137, and the city code stored by openForm goes to CW0101 as SITEID.
        assertEquals(ID, server.last("CW0137").form().get("IDCARDCODE"));
        assertEquals("520100", server.last("CW0101").form().get("SITEID"));
        click(main, R.id.guiyang_chenggong_btn);
        // The success button empties the back stack, returning to the Me page.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }
}
