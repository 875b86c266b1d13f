/*
 * Callback interface notified when an eOperation completes or fails.
 */
package com.im.stealthtalk.api.types.operation;

/**
 * eOperations owner interface
 */
public interface eOperationOwner {
    void OnOperationComplete(eOperation operation);

    void OnOperationFail(eOperation operation);
}
