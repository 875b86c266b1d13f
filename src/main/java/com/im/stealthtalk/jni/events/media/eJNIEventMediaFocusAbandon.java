/*
 * Carries the stream type for a media-focus-abandon event.
 */
package com.im.stealthtalk.jni.events.media;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventMediaFocusAbandon extends eJNIEvent {
   public int streamType;

   public eJNIEventMediaFocusAbandon(int aStreamType) {
      super(eJNIEvent.TYPE_MEDIA_FOCUS_ABANDON);
      this.streamType = aStreamType;
   }

   /**
    * Without an argument the stream type is 0, the same as Java's default for the field.
    */
   public eJNIEventMediaFocusAbandon() {
      super(eJNIEvent.TYPE_MEDIA_FOCUS_ABANDON);
      this.streamType = 0;
   }
}
