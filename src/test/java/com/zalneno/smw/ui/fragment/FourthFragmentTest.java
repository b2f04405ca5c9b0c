/*
 * Checks the test page FourthFragment pushed onto the main activity. Its statistics button sends
 * an event, logs it under the StatisticProxy tag and confirms it in a dialog. Its local H5 button
 * starts PluginActivity on a bundled asset page. Its list button opens H5AppListFragment, whose
 * rows come from the server and start a page for the picked app's url.
 */
package com.zalneno.smw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.z012.zjg.R;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.activity.PluginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The test page: a statistics event, the local H5 page, the H5 app list from the server. */
@RunWith(RobolectricTestRunner.class)
public class FourthFragmentTest extends UiTestSupport {

    @Test
    public void sendsEventOpensLocalPageAndAppList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = push(main, new FourthFragment()).getView();
        assertEquals("原生点击事件统计", text(root, R.id.btn_button));
        assertEquals(View.VISIBLE, root.findViewById(R.id.go_h5_button).getVisibility());

        click(main, R.id.btn_button);
        assertEquals("原生点击事件统计数据已发送",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The first log line under that tag must carry the event value, which is the test's proof
        // that the event went out.
        assertTrue(ShadowLog.getLogsForTag("StatisticProxy").get(0).msg.contains("et-value"));
        // Dismissed before the next click, so the dialog does not stay over the page.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        click(main, R.id.go_h5_button);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(PluginActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/jqmobi/index.html", page.getStringExtra("url"));

        click(main, R.id.go_h5_list_button);
        H5AppListFragment list = (H5AppListFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        GridView apps = list.getView().findViewById(R.id.plain_grid);
        // The app list fills asynchronously; the server's answer holds two apps.
        waitUntil(() -> apps.getAdapter() != null && apps.getAdapter().getCount() == 2);
        assertEquals("市民卡", apps.getAdapter().getItem(0));
        // Picks the second row by position, with no row view; its url comes from the server's
        // list.
        apps.performItemClick(null, 1, 1);
        Intent app = shadowOf(main).getNextStartedActivity();
        assertEquals("http://h5.cityhub.example/bus/index.html", app.getStringExtra("url"));
    }
}
