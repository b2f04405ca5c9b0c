/*
 * Opens UpdateNicknameFragment either by pushing it into MainActivity, with arguments that pick
 * the field, or through LoginActivity for an account without a nickname. Values are then saved
 * through the btnSave click. The checks cover the toasts, the CW0111 request form, the back stack,
 * the login broadcast and the active account in AccountsDbAdapter.
 */
package com.zalneno.smw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.z012.zjg.R;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Setting or changing the nickname and the address: the rules, the server, the stored profile. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNicknameFragmentTest extends UiTestSupport {

    /**
     * As the tests show, (1, 1) gives the nickname page titled 修改昵称 and (1, 2) the address page
     * titled 修改地址, both using the etNickName box.
     */
    private static UpdateNicknameFragment page(int setOrChange, int source) {
        UpdateNicknameFragment page = new UpdateNicknameFragment();
        Bundle args = new Bundle();
        args.putInt("SET_OR_CHANGE_NICKNAME", setOrChange);
        args.putInt("SOURCE", source);
        page.setArguments(args);
        return page;
    }

    private void save(MainActivity main, View root, String text) {
        ((EditText) root.findViewById(R.id.etNickName)).setText(text);
        click(main, R.id.btnSave);
    }

    @Test
    public void changesNicknameAndAddressWithTheirRules() throws Exception {
        login("zhangsan", "Abc12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After login, the page starts with the stored nickname 张三.
        View root = push(main, page(1, 1)).getView();
        assertEquals("修改昵称", text(root, R.id.tv_toptitle));
        assertEquals("张三", text(root, R.id.etNickName));

        save(main, root, "");
        waitToast("请填写昵称");
        // One character is below the two-character minimum the toast names.
        save(main, root, "a");
        waitToast("昵称格式为2-30位字符");
        // a saved nickname: ServiceClickTest, from the personal info page

        root = push(main, page(1, 2)).getView();
        assertEquals("修改地址", text(root, R.id.tv_toptitle));
        assertEquals("人民路1号", text(root, R.id.etNickName));
        // Two spaces count as empty, so the address is judged without its blanks.
        save(main, root, "  ");
        waitToast("地址不能为空");
        save(main, root, "人民路2号");
        // A good save pops the page: the stack went to 2 with the two pushes and returns to 1.
        waitUntil(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 1);
        assertEquals("人民路2号", server.last("CW0111").form().get("address"));
        assertEquals("人民路2号", AccountsDbAdapter.getInstance(app).getActiveAccount().getAddress());

        // a change the server refuses (an out-of-date ticket) is told, and the page stays
        SpUtils.putValueToSp(app, "current_access_ticket", "Tgone");
        root = push(main, page(1, 2)).getView();
        save(main, root, "人民路3号");
        waitToast("修改地址失败");
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("人民路2号", AccountsDbAdapter.getInstance(app).getActiveAccount().getAddress());
    }

    /** Logs in on the log-in page as a user without a nickname: the nickname step shows in its place. */
    private LoginActivity nicknameStep() throws Exception {
        // Logs in as lisi on a fresh LoginActivity; the nickname form appears inside that
        // activity, so the wait is for etNickName to exist.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.plain_input1)).setText("lisi");
        ((EditText) login.findViewById(R.id.plain_input2)).setText("Lisi2017");
        click(login, R.id.plain_submit);
        waitUntil(() -> login.findViewById(R.id.etNickName) != null);
        idle();
        return login;
    }

    @Test
    public void aUserWithoutNicknameSetsOneBeforeTheLogInEndsOrLeavesOnDoubleBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = nicknameStep();
        assertEquals("设置昵称", text(login.getWindow().getDecorView(), R.id.tv_toptitle));
        // There is no back button at the top, so the only ways out are saving or pressing back
        // twice.
        assertFalse(login.findViewById(R.id.btn_topleft).isShown());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitToast("再按一次退出应用");
        assertFalse(login.isFinishing());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // logged out, and the app closes
        assertTrue(login.isFinishing());
        assertTrue(main.isFinishing());
        assertEquals("", SpUtils.getStringToSp(app, "current_access_ticket"));
        assertFalse(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "login_success_broadcast".equals(i.getAction())));

        // On a second login, saving a nickname sends it through CW0111, finishes the activity and
        // makes login_success_broadcast the latest broadcast.
        LoginActivity again = nicknameStep();
        ((EditText) again.findViewById(R.id.etNickName)).setText("李四同学");
        click(again, R.id.btnSave);
        waitUntil(again::isFinishing);
        assertEquals("李四同学", server.last("CW0111").form().get("nickname"));
        assertEquals("login_success_broadcast", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        assertEquals("李四同学", AccountsDbAdapter.getInstance(app).getActiveAccount().getmNickname());
    }
}
