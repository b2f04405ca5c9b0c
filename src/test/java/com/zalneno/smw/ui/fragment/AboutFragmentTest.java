/*
 * Checks the About page pushed onto the main activity. It shows the version and the selected
 * city's service phone, and falls back to the app-wide number when the city's stored phone is the
 * text "null". Tapping the phone dials it with ACTION_CALL, and the back button pops the page off
 * the back stack.
 */
package com.zalneno.smw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.z012.zjg.R;
import com.zalneno.smw.dbadapter.CityListDbAdapter;
import com.zalneno.smw.model.CityListModel;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The About page: version, the selected city's service phone (or the app's), dialling it. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest extends UiTestSupport {

    /**
     * Uses the code as the name too; the page finds the city by the code stored under
     * selected_city_code.
     */
    private static CityListModel city(String code, String tel) {
        CityListModel m = new CityListModel();
        m.setCityCode(code);
        m.setCityName(code);
        m.setServiceTel(tel);
        return m;
    }

    @Test
    public void showsVersionAndCityPhoneAndDialsIt() {
        // The second city stores the literal text "null" as its phone, which the page must treat
        // as no number.
        CityListDbAdapter.getInstance(app).iUCityList(Arrays.asList(city("320582", "0512-58888888"), city("320300", "null")));
        SpUtils.putValueToSp(app, "selected_city_code", "320582");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        push(main, new AboutFragment());

        assertEquals("关于", text(main.getWindow().getDecorView(), R.id.title_text));
        assertEquals("v1.0", text(main.getWindow().getDecorView(), R.id.tv_version));
        assertEquals("0512-58888888", text(main.getWindow().getDecorView(), R.id.tv_tel));
        click(main, R.id.tv_tel);
        Intent call = shadowOf(main).getNextStartedActivity();
        // ACTION_CALL places the call directly instead of opening the dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0512-58888888", call.getDataString());

        // a city without its own number shows the app's service number
        SpUtils.putValueToSp(app, "selected_city_code", "320300");
        // A second About is pushed so it reads the newly selected city; the first one stays on the
        // back stack.
        push(main, new AboutFragment());
        assertEquals("12345", text(main.getWindow().getDecorView(), R.id.tv_tel));
        click(main, R.id.btn_left);
        // After back, one entry remains: the first About page.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }
}
