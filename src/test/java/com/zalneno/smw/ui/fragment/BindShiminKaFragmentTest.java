package com.zalneno.smw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.squareup.otto.Subscribe;
import com.z012.zjg.R;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.ZJGShiMiKEn;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.activity.RegistTypeActivity;
import com.zalneno.smw.utils.OttoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Binding a citizen card to the account, and the same form as a registration step. */
@RunWith(RobolectricTestRunner.class)
public class BindShiminKaFragmentTest extends UiTestSupport {

    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void on(String event) {
        events.add(event);
    }

    private static void type(View root, String code) {
        ((EditText) root.findViewById(R.id.bind_yanzhengma_shiminka_etv)).setText(code);
    }

    @Test
    public void bindsCardAfterCodeCheckAndAgreement() throws Exception {
        login("zhangsan", "Abc12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BindShiminKaFragment page = new BindShiminKaFragment();
        Bundle args = new Bundle();
        args.putParcelable("ZJGShiMiKEn", new ZJGShiMiKEn("3205820001", "王五", "320582199002023458", "13900000001"));
        page.setArguments(args);
        push(main, page);
        View root = page.getView();
        assertEquals("绑定市民卡", text(root, R.id.zhangjiagang_base_title_tv));
        assertEquals("3205820001", text(root, R.id.bind_shiminka_etv));
        assertEquals("139****0001", text(root, R.id.bind_tel_shiminka_etv));

        click(main, R.id.bind_huoqu_yanzhengma_btn);
        waitToast("发送验证码成功");
        assertFalse(root.findViewById(R.id.bind_huoqu_yanzhengma_btn).isEnabled());
        String code = accounts.smsCode("13900000001");

        type(root, "12345");
        click(main, R.id.bind_shiminka_btn);
        waitToast("请查看用户协议");
        click(main, R.id.bind_checkbox);
        click(main, R.id.bind_shiminka_btn);
        waitToast("请检查验证码");
        type(root, "000000".equals(code) ? "111111" : "000000");
        click(main, R.id.bind_shiminka_btn);
        waitToast("验证码不可用");

        OttoUtil.getBusInstance().register(this);
        type(root, code);
        click(main, R.id.bind_shiminka_btn);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "恭喜！绑定市民卡成功！".equals(shadowMessage(ShadowAlertDialog.getLatestAlertDialog())));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(done.isShowing());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OttoUtil.getBusInstance().unregister(this);
        assertEquals("[张家港认证]", events.toString());
        // the profile was fetched again after the binding: the holder is verified now
        assertTrue(AccountsDbAdapter.getInstance(app).getActiveAccount().hasRealNameVerify());
    }

    private static String shadowMessage(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void registrationRefusesRegisteredNumberThenRegisters() throws Exception {
        Intent start = new Intent(app, RegistTypeActivity.class)
                .putExtra("ZJGShiMiKEn", new ZJGShiMiKEn("3205820002", "钱七", "320582198503034564", "13800000002"));
        RegistTypeActivity regist = Robolectric.buildActivity(RegistTypeActivity.class, start).setup().get();
        idle();
        assertEquals(View.GONE, regist.findViewById(R.id.zhangjiagang_titlebar).getVisibility());
        assertEquals(View.GONE, regist.findViewById(R.id.bind_shiminka_xieyi_rel).getVisibility());
        assertEquals("下一步", text(regist.getWindow().getDecorView(), R.id.bind_shiminka_btn));
        click(regist, R.id.bind_huoqu_yanzhengma_btn);
        waitToast("该手机号码已被注册，请重新输入 ");
        assertEquals(null, accounts.smsCode("13800000002"));

        start.putExtra("ZJGShiMiKEn", new ZJGShiMiKEn("3205820002", "钱七", "320582198503034564", "13900000009"));
        regist = Robolectric.buildActivity(RegistTypeActivity.class, start).setup().get();
        click(regist, R.id.bind_huoqu_yanzhengma_btn);
        waitToast("发送验证码成功");
        type(regist.getWindow().getDecorView(), accounts.smsCode("13900000009"));
        click(regist, R.id.bind_shiminka_btn);
        final RegistTypeActivity host = regist;
        waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag("ZhangjiaGangWanShanFragment") != null);
        ZhangjiaGangWanShanFragment next = (ZhangjiaGangWanShanFragment) regist.getSupportFragmentManager()
                .findFragmentByTag("ZhangjiaGangWanShanFragment");
        assertEquals("完善信息", text(next.getView(), R.id.plain_title));
        assertEquals("3205820002", ((ZJGShiMiKEn) next.getArguments().getParcelable("ZJGShiMiKEn")).getCardnum());
        ((EditText) next.getView().findViewById(R.id.plain_input1)).setText("钱七");
        ((EditText) next.getView().findViewById(R.id.plain_input2)).setText("Qq123456");
        click(regist, R.id.plain_submit);
        waitToast("注册成功，请登录");
        assertTrue(regist.isFinishing());
    }
}
