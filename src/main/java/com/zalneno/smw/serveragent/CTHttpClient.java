/*
 * One eagerly created instance serves the whole process; abortAllRequests has no body, so calling
 * it at any time changes nothing about requests already sent.
 */
package com.zalneno.smw.serveragent;

/**
 * The client of the app's requests, told to drop them when the city changes. The requests go
 * through BaseAgent and are not cut off: their answers still arrive, and the new city's requests
 * sent after them replace what they show.
 */
public class CTHttpClient {

    private static final CTHttpClient instance = new CTHttpClient();

    public static CTHttpClient getInstance() {
        return instance;
    }

    public void abortAllRequests() {
    }
}
