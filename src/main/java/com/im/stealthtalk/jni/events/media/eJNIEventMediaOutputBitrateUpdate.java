/*
 * Carries one bitrate int, left at 0 by the constructor and assigned directly by whoever raises
 * the event.
 */
package com.im.stealthtalk.jni.events.media;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventMediaOutputBitrateUpdate extends eJNIEvent {
   public int bitrate;

   public eJNIEventMediaOutputBitrateUpdate() {
      super(eJNIEvent.TYPE_MEDIA_OUTCOME_BITRATE_UPDATE);
   }
}
