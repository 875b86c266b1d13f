/*
 * Acknowledgement event tagged TYPE_AUTH_REQ_ACK that bundles four values: an authorized flag, a
 * server-drop flag, an int error code and a long nextTryAvailableDT. Each is set by its own setter
 * after construction, and the class enforces no rule linking them, so a consumer reads each field
 * separately.
 */
package com.im.stealthtalk.jni.events.auth;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAuthReqAck extends eJNIEvent {
    private boolean droppedByServer;
    private int errorCode;
    private boolean isAuthorized;
    /**
     * Stays 0 until setNextTryAvailableDT is called; the other fields likewise keep false or 0
     * until set.
     */
    private long nextTryAvailableDT;

    public eJNIEventAuthReqAck() {
        super(eJNIEvent.TYPE_AUTH_REQ_ACK);
    }

    public final boolean getDroppedByServer() {
        return this.droppedByServer;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final long getNextTryAvailableDT() {
        return this.nextTryAvailableDT;
    }

    /**
     * The getter and setter use the isAuthorized/setAuthorized form rather than mirroring the
     * field name, unlike getDroppedByServer.
     */
    public final boolean isAuthorized() {
        return this.isAuthorized;
    }

    public final void setAuthorized(boolean isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    public final void setDroppedByServer(boolean droppedByServer) {
        this.droppedByServer = droppedByServer;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setNextTryAvailableDT(long nextTryAvailableDT) {
        this.nextTryAvailableDT = nextTryAvailableDT;
    }
}
