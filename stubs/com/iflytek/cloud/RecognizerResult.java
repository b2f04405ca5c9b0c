package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.RecognizerResult: one piece of the
 * recognised text, in the SDK's JSON form {"ws":[{"cw":[{"w":...}]}],"ls":last}.
 */
public class RecognizerResult {

    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
