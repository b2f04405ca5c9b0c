/*
 * Only a holder: the nested interface's single method is what caching and view creation read to
 * pair stored data with a view class.
 */
package com.zalneno.smw.service.module;

/**
 * A channel page's group views are cached as the data they show; each such data object names
 * the style of view it belongs to.
 */
public interface CachedGroupView {

    /**
     * Data of one group view. The style number picks the view (ServiceViewFactory) and the class
     * a cached copy is read back into (AbsServiceFragment.VIEW_TYPE_CLASSES), so it is 0 to 63.
     */
    interface ServiceViewStyle {
        int getServiceViewStyle();
    }
}
