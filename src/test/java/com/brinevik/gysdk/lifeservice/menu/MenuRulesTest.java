/*
 * Checks that a refused menu request leaves the saved menus in place and still lets the menu job
 * finish. The test points the SDK at the replacement server, sets a session token the server turns
 * down, saves one top menu, then waits for MenuManager's listener to fire.
 */
package com.brinevik.gysdk.lifeservice.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.webview.MenuPageSupport;
import com.zalneno.smw.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A rule the menu job rests on: a refused menu request keeps the saved menus. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest extends ServerTestSupport {

    @Test
    public void aRefusedMenuRequestKeepsTheSavedMenusAndGoesOn() throws Exception {
        MenuPageSupport.pointAt(server);
        // A key the server never gave out: the request is refused.
        GlobalConfig.sessionToken = "not-the-channel-secret";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuDao dao = MenuPageSupport.saveMenu(activity, "水费缴纳", null);

        // A one-element array lets the lambda set the flag, because a captured local must stay
        // effectively final.
        final boolean[] done = {false};
        MenuManager.getInstance(activity).setListener(() -> done[0] = true);
        waitUntil(() -> done[0]);
        assertTrue(done[0]);
        // saveMenu stored exactly one menu under parent "0", so a count of one shows the refused
        // request neither cleared nor replaced it.
        assertEquals(1, dao.queryByParentId("0").size());
        assertFalse(MenuManager.getDialog(MenuManager.getInstance(activity)).isShowing());
    }
}
