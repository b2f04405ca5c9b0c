/*
 * The contract between ServiceViewManager and each group view: it is filled with data, gives back
 * its root, can be refreshed, and receives the page's activity results, lifecycle calls and
 * log-out.
 */
package com.zalneno.smw.service.module;

import android.content.Intent;
import android.view.View;

/**
 * A group view of a channel page, driven by ServiceViewManager: filled with its group's data,
 * asked to refresh when its data comes again unchanged, and told the page's lifecycle.
 */
public interface ServiceView {

    /**
     * Each implementation casts data to its own params type, so the caller must pass the object
     * that matches the view's style.
     */
    void fillData(Object data, int screenwidth);

    View getView();

    /** The same data came again; the view refreshes itself and reports svm.onRefreshDone(location). */
    void refreshContent(ServiceViewManager svm, int location);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onPause();

    void onDestroy();

    void logout();
}
