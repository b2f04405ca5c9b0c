/*
 * Checks YTFragmentActivity and BaseFragment2 under Robolectric by hosting Page fragments in Host,
 * whose template hooks build a bare container and show a root page. The first test walks through
 * opening a page, Back handling, popping and losing the network. The second checks that stopping
 * the activity shows a toast and that the activity finishes between four and five minutes later.
 * Every step that posts to the main looper is followed by idling it, so the assertions see
 * finished transactions.
 */
package com.brinevik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinevik.android.fragment.BaseFragment2;
import com.brinevik.basic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The SDK's activity and fragment templates, driven through test subclasses. */
@RunWith(RobolectricTestRunner.class)
public class YTFragmentActivityTest {

    /**
     * A fragment that shows its "name" argument as its text and records what the template does to
     * it: whether it consumes Back, how often it was resumed and whether hideLoading ran.
     */
    public static class Page extends BaseFragment2 {
        boolean handlesBack;
        int resumes;
        /**
         * Starts true, so a false value proves hideLoading was called.
         */
        boolean loading = true;

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView() {
            ((TextView) findViewById(android.R.id.text1)).setText(getArguments().getString("name"));
        }

        @Override
        protected void hideLoading() {
            loading = false;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Consumes only Back, and only while handlesBack is set, so the test can switch which
            // fragment handles the key.
            return handlesBack && keyCode == KeyEvent.KEYCODE_BACK;
        }

        @Override
        public void onResume() {
            super.onResume();
            resumes++;
        }

        static Page named(String name) {
            Page page = new Page();
            Bundle args = new Bundle();
            args.putString("name", name);
            page.setArguments(args);
            return page;
        }
    }

    public static class Host extends YTFragmentActivity {
        boolean listeners;
        Page root;

        @Override
        protected int getLayoutId() {
            // There is no layout resource; initViews builds the content view in code instead.
            return 0;
        }

        @Override
        protected void initViews() {
            FrameLayout container = new FrameLayout(this);
            // The fragments the activity shows land in this container, which is found by this id.
            container.setId(R.id.fragments_contain);
            setContentView(container);
        }

        @Override
        protected void initListeners() {
            listeners = true;
        }

        @Override
        protected void initData() {
            root = Page.named("root");
            // Shows the root page that the later assertions fall back to.
            showFragment(root, false);
        }

        String topText() {
            // The text comes from the top page's initView; the root view of simple_list_item_1 is
            // the TextView itself.
            return ((TextView) getTopVisibleFragment().getView()).getText().toString();
        }

        void pressBack() {
            // Sends a down and an up event as a real key press does, then idles the looper so any
            // pop it triggers finishes.
            dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Clears the active network in the shadow ConnectivityManager, broadcasts the connectivity
     * change and runs the main looper so that receivers react before the assertions.
     */
    private static void loseNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fragmentsOpenAndKeysGoToThem() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // setup() drives the activity through create, start and resume; idling then runs the
        // fragment transaction that initData posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.listeners);
        assertEquals("root", host.topText());

        Bundle args = new Bundle();
        args.putString("name", "second");
        // Opens a page from inside a fragment, which leaves one back-stack entry.
        host.root.startFragment(Page.class, args);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("second", host.topText());
        assertEquals(1, host.getBackStackCount());

        // The root fragment (not the last registered) handles Back, so nothing is popped.
        host.root.handlesBack = true;
        host.pressBack();
        // Still one entry, because the consumed key popped nothing.
        assertEquals(1, host.getBackStackCount());

        host.root.handlesBack = false;
        host.pressBack();
        // Once nothing consumes it, Back pops the second page and the root is on top again.
        assertEquals(0, host.getBackStackCount());
        assertEquals("root", host.topText());

        // A fragment uncovered by popFragment is resumed again.
        host.addFragmentNoRestore(Page.named("third"), true);
        shadowOf(Looper.getMainLooper()).idle();
        // The count is taken while the third page covers the root, so only the resume caused by
        // the pop is measured.
        int resumes = host.root.resumes;
        host.popFragment();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("root", host.topText());
        assertEquals(resumes + 1, host.root.resumes);

        // At the root Back does nothing.
        host.pressBack();
        assertFalse(host.isFinishing());

        loseNetwork(host);
        // Losing connectivity shows the network-unavailable toast and ends the root's loading
        // state.
        assertEquals(host.getString(R.string.gysdk_network_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(host.root.loading);
    }

    @Test
    public void leavingTheForegroundWarnsThenCloses() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        controller.pause().stop();
        // Pausing and stopping shows the HijackingTip toast at once.
        assertEquals(controller.get().getString(R.string.HijackingTip), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.MINUTES);
        // After four minutes of delayed tasks the activity is still open.
        assertFalse(controller.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
        // One more minute, five in total, and it finishes, so the close falls between four and
        // five minutes after the stop.
        assertTrue(controller.get().isFinishing());
    }
}
