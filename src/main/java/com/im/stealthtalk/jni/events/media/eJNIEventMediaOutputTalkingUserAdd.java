/*
 * Names a talking user by uidTRI; the constructor sets it to -1 so an unset id is not 0.
 */
package com.im.stealthtalk.jni.events.media;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventMediaOutputTalkingUserAdd extends eJNIEvent {
   public int uidTRI;

   public eJNIEventMediaOutputTalkingUserAdd() {
      super(eJNIEvent.TYPE_MEDIA_OUTPUT_TALKING_USER_ADD);
      this.uidTRI = -1;
   }
}
