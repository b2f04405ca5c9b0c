/*
 * Callback that MenuLoadCallback invokes once a menu request finishes, successfully or not.
 */
package com.brinevik.gysdk.lifeservice.menu;

public interface MenuLoadListener {
    void onComplete();
}
