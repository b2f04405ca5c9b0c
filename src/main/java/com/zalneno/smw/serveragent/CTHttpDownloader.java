/*
 * One eagerly created instance serves the whole process, and its abortAllRequests is empty, so
 * callers can invoke it during a city change without any side effect.
 */
package com.zalneno.smw.serveragent;

/**
 * The downloader of the app's files, told to drop its downloads when the city changes. Images
 * load through Universal Image Loader, which ImageLoader.stop() halts; nothing is downloaded
 * through this one, so there is nothing to drop.
 */
public class CTHttpDownloader {

    private static final CTHttpDownloader instance = new CTHttpDownloader();

    public static CTHttpDownloader getInstance() {
        return instance;
    }

    public void abortAllRequests() {
    }
}
