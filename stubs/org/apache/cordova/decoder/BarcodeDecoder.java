package org.apache.cordova.decoder;

import android.app.Activity;
import android.util.Log;

import com.zalneno.smw.listener.DecodeListener;

/**
 * Stand-in for the customised Cordova's org.apache.cordova.decoder.BarcodeDecoder, which reads
 * the payment QR code in the picture at a URL and starts its payment. There is no barcode reader
 * here: every reading is reported as failed, on the main thread.
 */
public class BarcodeDecoder {

    private final Activity activity;
    private final DecodeListener listener;

    public BarcodeDecoder(Activity activity, DecodeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void readQRWithPay(String url) {
        Log.i("BarcodeDecoder", "no barcode reader for " + url);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onDecoded(false);
            }
        });
    }
}
