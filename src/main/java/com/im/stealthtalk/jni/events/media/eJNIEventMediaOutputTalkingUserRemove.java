package com.im.stealthtalk.jni.events.media;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventMediaOutputTalkingUserRemove extends eJNIEvent {
   public int uidTRI;

   /**
    * Code 1010; uidTRI starts at -1 until a user is assigned.
    */
   public eJNIEventMediaOutputTalkingUserRemove() {
      super(1010);
      this.uidTRI = -1;
   }
}
