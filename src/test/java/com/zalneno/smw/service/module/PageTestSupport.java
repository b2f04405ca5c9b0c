/*
 * Static helpers shared by the channel page tests, which drive MainActivity under Robolectric
 * against the test server of ServerTestSupport. waitFor is the one polling loop, and loaded and
 * the tests build on it: it idles the main looper so that posted work and server answers reach the
 * views. texts, find and click walk the view tree depth-first and look only at visible views, so
 * hidden text is neither read nor clicked. setOnline and selectCity change the shadow network
 * state and the stored city for whatever reads them afterwards.
 */
package com.zalneno.smw.service.module;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.z012.zjg.R;
import com.zalneno.smw.ServerTestSupport;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.utils.SpUtils;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the channel page tests share: waiting on requests, reading a page, acting as a user. */
final class PageTestSupport {

    private PageTestSupport() {
    }

    /** The image loader keeps its application's caches; it is let go after the test. */
    static void endApp() throws Exception {
        ServerTestSupport.settleRequests();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
    }

    /** Idles the main looper (and its frames) until done, for at most ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each of at most 400 rounds advances the looper clock by 20 ms and sleeps 25 ms of real
        // time, so background threads answering requests get wall-clock time; 400 × 25 ms gives
        // the ten seconds.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(25);
        }
        // One more idle after the loop lets work posted by the last change run before the final
        // check, which fails the test with "timed out" if the condition still does not hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue("timed out", done.getAsBoolean());
    }

    static AbsServiceFragment page(MainActivity activity) {
        return (AbsServiceFragment) activity.activeFragment;
    }

    /** Waits until the active page has built its views from the server's answers. */
    static AbsServiceFragment loaded(MainActivity activity) throws InterruptedException {
        final AbsServiceFragment page = page(activity);
        // All four must hold together: the view exists, the manager's requests ended, the content
        // holds at least one group, and the loading view is no longer visible.
        waitFor(() -> page.getView() != null && page.serviewManager.isRequestDone() && content(page).getChildCount() > 0
                && page.pageLoading.getVisibility() != View.VISIBLE);
        return page;
    }

    /**
     * Whether the page's view manager has begun a pass on a layout from the server: until then a
     * new manager reports its requests done, as a rebuilt page shows only its cache.
     */
    static boolean passBegun(AbsServiceFragment page) {
        try {
            // The private field is read by reflection; if it is missing, an AssertionError results
            // rather than a false answer.
            java.lang.reflect.Field layouts = ServiceViewManager.class.getDeclaredField("layouts");
            layouts.setAccessible(true);
            return layouts.get(page.serviewManager) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static ViewGroup content(AbsServiceFragment page) {
        return page.getView().findViewById(R.id.ll_content);
    }

    /** The visible texts under a view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An invisible view contributes nothing, and neither do any of its children, even visible
        // ones.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty texts are skipped, so the list holds only shown words, ordered depth-first with a
        // parent before its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Clicks the clickable view that holds the text. */
    static void click(View root, String text) {
        View v = find(root, text);
        // Climbs from the matched text to its nearest ancestor that has a click listener, since
        // the listener often sits on the row's container rather than on the text.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly; the first visible match in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The group view at a position of the page, found by its data's style. */
    static View group(AbsServiceFragment page, int style) {
        ViewGroup content = content(page);
        for (int i = 0; i < content.getChildCount(); i++) {
            // Each child's tag is read as its group style; the first child with the asked style is
            // returned, so of two groups sharing a style only the first can be reached.
            if (((CachedGroupView.ServiceViewStyle) content.getChildAt(i).getTag()).getServiceViewStyle() == style) {
                return content.getChildAt(i);
            }
        }
        throw new AssertionError("no group of style " + style);
    }

    /** Drags the page down from its top and lets go, as a user pulls to refresh. */
    static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // Down at y 10, moves to 60 and then 400, then up at 400: a 390-pixel drag downwards at x
        // 100, with 50 ms between events.
        float[] ys = {10, 60, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // All events share the down time t; recycling returns each event to the MotionEvent
            // pool after dispatch.
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            // Online means an active, connected Wi-Fi network; offline clears the active network,
            // so the connectivity manager reports none.
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                    android.net.NetworkInfo.State.CONNECTED));
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    static void selectCity(String code, String name) {
        Context app = RuntimeEnvironment.getApplication();
        // Stores the city's code and name under these two keys in the app's preferences through
        // SpUtils.
        SpUtils.putValueToSp(app, "selected_city_code", code);
        SpUtils.putValueToSp(app, "selected_city_name", name);
    }
}
