package com.zalneno.smw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.z012.zjg.R;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Setting or changing the nickname and the address: the rules, the server, the stored profile. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNicknameFragmentTest extends UiTestSupport {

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
        View root = push(main, page(1, 1)).getView();
        assertEquals("修改昵称", text(root, R.id.tv_toptitle));
        assertEquals("张三", text(root, R.id.etNickName));

        save(main, root, "");
        waitToast("请填写昵称");
        save(main, root, "a");
        waitToast("昵称格式为2-30位字符");
        // a saved nickname: ServiceClickTest, from the personal info page

        root = push(main, page(1, 2)).getView();
        assertEquals("修改地址", text(root, R.id.tv_toptitle));
        assertEquals("人民路1号", text(root, R.id.etNickName));
        save(main, root, "  ");
        waitToast("地址不能为空");
        save(main, root, "人民路2号");
        waitUntil(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 1);
        assertEquals("人民路2号", server.last("CW0111").form().get("address"));
        assertEquals("人民路2号", AccountsDbAdapter.getInstance(app).getActiveAccount().getAddress());
    }

    @Test
    public void setModeSavesAndClosesOrLeavesOnDoubleBack() throws Exception {
        login("lisi", "Lisi2017");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = push(main, page(0, 1)).getView();
        assertEquals("设置昵称", text(root, R.id.tv_toptitle));
        assertEquals(View.GONE, root.findViewById(R.id.btn_topleft).getVisibility());
        save(main, root, "李四同学");
        waitUntil(main::isFinishing);
        assertEquals("李四同学", server.last("CW0111").form().get("nickname"));

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        push(main, page(0, 1));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitToast("再按一次退出应用");
        assertTrue(!main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertEquals("", SpUtils.getStringToSp(app, "current_access_ticket"));
        assertEquals("exit_application", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
    }
}
