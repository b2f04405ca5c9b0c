/*
 * Keeps one shared instance that remembers the activity passed most recently and opens a
 * CustomShareBoard over it. Each getInstance call rebinds that activity, so call getInstance with
 * the current activity right before showShareBoard.
 */
package com.zalneno.smw.utils;

import android.app.Activity;

import com.zalneno.smw.ui.widget.CustomShareBoard;

/**
 * Sharing the app with friends from an activity.
 */
public class SharedCommon {

    private static SharedCommon instance;

    private Activity activity;

    public static SharedCommon getInstance(Activity activity) {
        if (instance == null) {
            instance = new SharedCommon();
        }
        instance.activity = activity;
        return instance;
    }

    /** Shows the share board over the activity; the caller dismisses it when it goes. */
    public CustomShareBoard showShareBoard() {
        CustomShareBoard board = new CustomShareBoard(activity);
        board.show();
        return board;
    }
}
