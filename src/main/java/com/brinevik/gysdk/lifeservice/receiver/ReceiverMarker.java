package com.brinevik.gysdk.lifeservice.receiver;

/**
 * Marks the owner of a {@link MyReceiver}.
 */
public interface ReceiverMarker {

}
