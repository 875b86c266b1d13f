/*
 * Reports the resulting mute state; on starts false and is assigned by whoever raises the event.
 */
package com.im.stealthtalk.jni.events.media;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventMediaVoiceMuteSwitched extends eJNIEvent {
   public boolean on = false;

   public eJNIEventMediaVoiceMuteSwitched() {
      super(eJNIEvent.TYPE_MEDIA_VOICE_MUTE_SWITCHED);
   }
}
