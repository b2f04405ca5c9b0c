/*
 * Holds one process-wide Otto Bus; new Bus() enforces use from the main thread.
 */
package com.zalneno.smw.utils;

import com.squareup.otto.Bus;

/**
 * The app's event bus (the views subscribe to its string events, e.g. "onLogout").
 */
public class OttoUtil {

    private static final Bus bus = new Bus();

    public static Bus getBusInstance() {
        return bus;
    }
}
