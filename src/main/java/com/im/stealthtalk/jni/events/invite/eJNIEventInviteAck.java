/*
 * Reports an invite result; id stays -1 and success stays false until a caller assigns them.
 */
package com.im.stealthtalk.jni.events.invite;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventInviteAck extends eJNIEvent {
   public int id = -1;
   public boolean success = false;

   public eJNIEventInviteAck() {
      super(eJNIEvent.TYPE_INVITE_ACK);
   }
}
