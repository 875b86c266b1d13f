/*
 * Carries an invite's numeric id, a target uid and a name, tagged with the invite event type
 * constant through the superclass constructor.
 */
package com.im.stealthtalk.jni.events.invite;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventInvite extends eJNIEvent {
   public int id;
   public String target;
   public String name;

   public eJNIEventInvite(int id, String uid, String name) {
      super(eJNIEvent.TYPE_INVITE);
      this.id = id;
      this.target = uid;
      this.name = name;
   }
}
