/*
 * Immutable event that pairs a partner uidTRI with an action code for the is-action-possible type.
 * Both values are set once in the constructor and read back through getters, and the class has no
 * setters.
 */
package com.im.stealthtalk.jni.events.context;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventContextIsActionPossible extends eJNIEvent {

    private final int partnerUidTRI;
    private final int action;

    public eJNIEventContextIsActionPossible(int partnerUidTRI, int action){
        super(eJNIEvent.TYPE_CONTEXT_IS_ACTION_POSSIBLE);
        this.partnerUidTRI = partnerUidTRI;
        this.action = action;
    }

    public final int getAction() {
        return action;
    }

    public final int getPartnerUidTRI() {
        return partnerUidTRI;
    }

}
