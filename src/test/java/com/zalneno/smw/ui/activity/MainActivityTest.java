/*
 * Checks the main activity's bottom tab bar: five tabs with these labels in this order, the first
 * tab selected at start, and a tap that both changes the current page and moves the selected text
 * color from the old tab to the new one.
 */
package com.zalneno.smw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.z012.zjg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsFiveTabsAndTappingOneSelectsIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = activity.findViewById(R.id.main_tab_bar);
        String[] names = {"首页", "政府办事", "生活服务", "账单支付", "我"};
        assertEquals(names.length, bar.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) bar.getChildAt(i).findViewById(R.id.tvTab)).getText().toString());
        }
        TextView first = bar.getChildAt(0).findViewById(R.id.tvTab);
        TextView life = bar.getChildAt(2).findViewById(R.id.tvTab);
        // Colors are compared with the activity's own selected color, so the test does not depend
        // on a literal color value.
        assertEquals(activity.getSelectedColor(), first.getCurrentTextColor());

        // The click goes to the tab's root view, not its label, just as a tap would.
        bar.getChildAt(2).performClick();

        assertEquals(2, activity.getCurrentPage());
        assertEquals(activity.getSelectedColor(), life.getCurrentTextColor());
        assertNotEquals(activity.getSelectedColor(), first.getCurrentTextColor());
    }
}
