/*
 * One-method callback that tells the caller whether decoding succeeded, with no result data.
 */
package com.zalneno.smw.listener;

/**
 * 二维码识别结果回调
 */
public interface DecodeListener {
    void onDecoded(boolean success);
}
