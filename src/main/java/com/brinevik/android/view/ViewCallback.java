/*
 * Lets a listener hear when a view opens and when it closes.
 */
package com.brinevik.android.view;

public interface ViewCallback {
    
    public void onOpen();
    
    public void onClose();
    
}
