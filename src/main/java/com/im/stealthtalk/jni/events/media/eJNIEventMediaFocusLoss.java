/*
 * Carries the stream type and loss type for a media-focus-loss event.
 */
package com.im.stealthtalk.jni.events.media;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventMediaFocusLoss extends eJNIEvent {
   public int streamType;
   public int lossType;

   public eJNIEventMediaFocusLoss(int aStreamType, int aLossType) {
      super(eJNIEvent.TYPE_MEDIA_FOCUS_LOSS);
      this.streamType = aStreamType;
      this.lossType = aLossType;
   }

   /**
    * The default loss type is -1 rather than 0, so an unset loss type differs from the field's
    * Java default.
    */
   public eJNIEventMediaFocusLoss() {
      super(eJNIEvent.TYPE_MEDIA_FOCUS_LOSS);
      this.streamType = 0;
      this.lossType = -1;
   }
}
