/*
 * Holds one service click that has to wait for a login, together with the listener that will
 * handle it. The context is stored in CallbackManager under callbackId, and resume() replays the
 * click by passing the same entity back to the same listener.
 */
package com.zalneno.smw.listener;

import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.service.module.ServiceOnClickLinstener;

/**
 * A service click put off until the user has logged in: the clicked entity and the listener that
 * handles it, kept in CallbackManager under a key that LoginActivity receives.
 */
public class CallbackContext {

    /**
     * The key under which CallbackManager stores this context; saveCallbackContext hands it back
     * unchanged.
     */
    private final String callbackId;
    private final QueryServiceGroupResponse.GroupResponse entity;
    private final ServiceOnClickLinstener listener;

    public CallbackContext(String callbackId, QueryServiceGroupResponse.GroupResponse entity, ServiceOnClickLinstener listener) {
        this.callbackId = callbackId;
        this.entity = entity;
        this.listener = listener;
    }

    public String getCallbackId() {
        return callbackId;
    }

    /** Handles the saved click again, now as a logged-in user. */
    public void resume() {
        listener.handleClickedListener(entity);
    }
}
