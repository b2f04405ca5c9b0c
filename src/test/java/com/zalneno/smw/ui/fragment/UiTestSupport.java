/*
 * Helpers shared by the fragment tests, built on ServerTestSupport's idle and waitUntil. A view is
 * acted on by id through its activity and read by id under a root view.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.z012.zjg.R;
import com.zalneno.smw.ServerTestSupport;

import org.robolectric.shadows.ShadowToast;

/**
 * Helpers to open a screen as the app does (pushed into the host's container with its back-stack
 * name), to act on it and to read what it shows.
 */
public abstract class UiTestSupport extends ServerTestSupport {

    /** Opens the fragment in the host's container as BaseFragment.pushFragment does. */
    protected static <F extends Fragment> F push(FragmentActivity host, F fragment) {
        // The simple class name serves as both the back-stack name and the tag;
        // commitAllowingStateLoss does not throw if the host has already saved its state.
        host.getSupportFragmentManager().beginTransaction()
                .addToBackStack(fragment.getClass().getSimpleName())
                .replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
        // Runs the pending transaction so that getView() is not null when the fragment is
        // returned.
        idle();
        return fragment;
    }

    /** Waits for a toast with this text; fails if it doesn't come. */
    protected static void waitToast(final String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        org.junit.Assert.assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the view, which a user must see; toasts shown before the click are forgotten. */
    protected static void click(Activity a, int id) {
        // Reset first, so a later waitToast cannot match a toast shown before this click.
        ShadowToast.reset();
        // isShown needs the view and all its ancestors to be visible, so a hidden button fails the
        // test rather than being clicked.
        org.junit.Assert.assertTrue("not shown", a.findViewById(id).isShown());
        a.findViewById(id).performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
