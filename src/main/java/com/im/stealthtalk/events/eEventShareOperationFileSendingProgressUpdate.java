/*
 * Immutable event with ID 4003 that carries a sub-operation id and a float progress value. Both
 * are set once in the constructor and read back through the getters, and no range check is made on
 * progress.
 */
package com.im.stealthtalk.events;

public final class eEventShareOperationFileSendingProgressUpdate extends eEvent {
    private final int subOperationId;
    private final float progress;

    public eEventShareOperationFileSendingProgressUpdate(int subOperationId, float progress) {
        super(eEvent.EVENT_OPERATION_SHARE_FILE_SENDING_PROGRESS_UPDATE);

        this.subOperationId = subOperationId;
        this.progress = progress;
    }

    public final float getProgress() {
        return progress;
    }

    public final int getSubOperationId() {
        return subOperationId;
    }
}
