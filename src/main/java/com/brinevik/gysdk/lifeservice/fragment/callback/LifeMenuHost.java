package com.brinevik.gysdk.lifeservice.fragment.callback;

/**
 * Marker interface implemented by the host activity of the life service fragments.
 */
public interface LifeMenuHost {
}
