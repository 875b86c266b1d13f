package com.im.stealthtalk.jni.events.media;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventMediaFocusLoss extends eJNIEvent {
   public int streamType;
   public int lossType;

   public eJNIEventMediaFocusLoss(int aStreamType, int aLossType) {
      super(1003);
      this.streamType = aStreamType;
      this.lossType = aLossType;
   }

   /**
    * Code 1003; with no arguments, streamType is 0 and lossType is -1, which marks no loss type
    * given.
    */
   public eJNIEventMediaFocusLoss() {
      super(1003);
      this.streamType = 0;
      this.lossType = -1;
   }
}
