/*
 * Connects to a given Wi-Fi network off the main thread. connect starts a new thread that switches
 * Wi-Fi on through openWifi, registers a configuration built by createWifiInfo and enables it. The
 * outcome reaches mHandler as a message with what 0 on every path, so mHandler must be set before
 * connect is called.
 */
package com.zalneno.smw.utils;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;

/**
 * 连接指定的WiFi: on a worker thread, turns Wi-Fi on if needed, adds the network and connects to
 * it, then sends mHandler a message whose obj is "success" or "failed".
 */
public class WifiConnectManager {

    public enum WifiCipherType {
        WIFICIPHER_NOPASS, WIFICIPHER_WPA
    }

    private final WifiManager wifiManager;
    public Handler mHandler;

    public WifiConnectManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public void connect(final String ssid, final String password, final WifiCipherType type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = openWifi();
                if (ok) {
                    int netId = wifiManager.addNetwork(createWifiInfo(ssid, password, type));
                    // addNetwork returns -1 when the configuration is refused, which counts as
                    // failure. Passing true to enableNetwork asks to disable the other networks so
                    // this one is chosen.
                    ok = netId != -1 && wifiManager.enableNetwork(netId, true);
                }
                // Sent from the worker thread; the handler's looper decides where the result is
                // handled.
                mHandler.obtainMessage(0, ok ? "success" : "failed").sendToTarget();
            }
        }).start();
    }

    /** Turns Wi-Fi on and waits up to ten seconds for it. */
    private boolean openWifi() {
        if (!wifiManager.isWifiEnabled() && !wifiManager.setWifiEnabled(true)) {
            return false;
        }
        // Polls every 100 ms for at most 100 rounds while the state is still ENABLING. An
        // interrupt ends the wait as a failure, and the final isWifiEnabled decides the result.
        for (int i = 0; i < 100 && wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return wifiManager.isWifiEnabled();
    }

    private static WifiConfiguration createWifiInfo(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        // The platform takes a plain-text SSID and pre-shared key inside double quotes, so a
        // network named home is stored as the quoted text "home".
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_NOPASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            // Every type other than WIFICIPHER_NOPASS is set up as WPA with a pre-shared key.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }
}
