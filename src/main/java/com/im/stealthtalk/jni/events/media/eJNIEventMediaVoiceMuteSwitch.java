/*
 * Carries the requested mute switch state, set once from the constructor's flag into the public on
 * field.
 */
package com.im.stealthtalk.jni.events.media;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventMediaVoiceMuteSwitch extends eJNIEvent {
   public boolean on;

   public eJNIEventMediaVoiceMuteSwitch(boolean flag) {
      super(eJNIEvent.TYPE_MEDIA_VOICE_MUTE_SWITCH);
      this.on = flag;
   }
}
