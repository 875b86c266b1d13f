/*
 * Reports whether media focus was granted for a stream type.
 */
package com.im.stealthtalk.jni.events.media;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventMediaFocusGranted extends eJNIEvent {
   public int streamType;
   public boolean succeeded;

   public eJNIEventMediaFocusGranted(int aStreamType, boolean isSuccess) {
      super(eJNIEvent.TYPE_MEDIA_FOCUS_GRANTED);
      this.streamType = aStreamType;
      this.succeeded = isSuccess;
   }

   /**
    * The default form gives stream type 0 and succeeded false, so an unfilled event reads as a
    * failed grant.
    */
   public eJNIEventMediaFocusGranted() {
      super(eJNIEvent.TYPE_MEDIA_FOCUS_GRANTED);
      this.streamType = 0;
      this.succeeded = false;
   }
}
