package com.im.stealthtalk.jni.events.media;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventMediaOutputTalkingUserAdd extends eJNIEvent {
   public int uidTRI;

   /**
    * Code 1009; uidTRI starts at -1 until a user is assigned.
    */
   public eJNIEventMediaOutputTalkingUserAdd() {
      super(1009);
      this.uidTRI = -1;
   }
}
