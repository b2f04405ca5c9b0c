package com.brinevik.gysdk.lifeservice.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.entity.MenuDetailVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import replacement.ReplacementServer;

/** A rule the menu job rests on: a refused menu request keeps the saved menus. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {

    @Test
    public void aRefusedMenuRequestKeepsTheSavedMenusAndGoesOn() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        try {
            GlobalConfig.scheme = "http";
            GlobalConfig.serverHost = "127.0.0.1";
            GlobalConfig.serverPort = String.valueOf(server.port());
            GlobalConfig.initConfig();
            // A key the server never gave out: the request is refused.
            GlobalConfig.sessionToken = "not-the-channel-secret";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            MenuDao dao = new MenuDao(activity);
            dao.reset();
            MenuDetailVo menu = new MenuDetailVo();
            menu.setMENU_NAME("水费缴纳");
            menu.setMENU_SORT("1");
            menu.setPAR_MENU_ID("0");
            dao.saveMenus(List.of(menu));

            final boolean[] done = {false};
            MenuManager.getInstance(activity).setListener(() -> done[0] = true);
            long end = System.currentTimeMillis() + 10000;
            while (!done[0] && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(done[0]);
            assertEquals(1, dao.queryByParentId("0").size());
            assertFalse(MenuManager.access$4600(MenuManager.getInstance(activity)).isShowing());
        } finally {
            server.stop();
        }
    }
}
