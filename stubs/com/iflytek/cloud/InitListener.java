package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.InitListener: told when the engine is
 * ready (code 0).
 */
public interface InitListener {
    void onInit(int code);
}
